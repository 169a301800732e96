package business.fca;

import java.util.Vector;

/**************************************************************************
 * <p>Title: ContextTable</p>
 * <p>Description: This is the ContextTable class.</p>
 **************************************************************************/

public class ContextTable {
	/**
	 * Objects and attributes are numbered from 1 in every public method. The arrays underneath are
	 * 0-based, so number n is stored at index n-1.
	 */
	private FCAObject[] object;
	private String attributes[];
	int no_objects=0;

	private char context_table[][];
	private int num_entries = 0; 

	public ContextTable (int no_objs, int no_attrs){
		no_objects=no_objs;
		object=new FCAObject[no_objs];
		attributes = new String[no_attrs];
		// '.' marks an empty cell and 'X' a filled one; get_box and the set builders test only for
		// 'X'.
		context_table = new char[no_objs][no_attrs];

		for (int i = 0;i<no_objs;i++)
			for (int y=0;y<no_attrs;y++)
				context_table[i][y]='.';
	}

	/** 
	 * This is the set the attribute's name method.
	 */
	public void set_attr_name (int attr_no, String attr_name) {
		attributes[attr_no-1]=attr_name;
	}

	/**
	 * This is the set_box method for ContextTable class.Use this
	 * method to fill the entries for the contexttable.
	 */
	public void set_box (int obj_no, int attr) {			
		context_table[obj_no-1][attr-1]='X';
		// This counts calls, so setting the same cell twice counts it twice.
		num_entries++;
	}
	/**
	 * This is the get_box method for ContextTable class.Use this
	 * method to check for an entry of the contexttable.
	 */
	public boolean get_box (int obj_no, int attr) {
		if (context_table[obj_no-1][attr-1]=='X')
			return (true);
		else
			return (false);
	}
	
	public int get_num_entries(){
		return num_entries;
	}

	public void swap() {

	}

	/**
	 * This is the object returner method for the ContextTable class.
	 */
	public int get_no_obj () {
		return no_objects;
	}

	/**
	 * This is the attribute returner method for the ContextTable class.
	 */
	public int get_no_attr () {
		return(attributes.length);
	}

	/**
	 * This is the intent returner method for the ContextTable class. Use this 
	 * to get the attributes upon given a set of objects.
	 */
	public Set get_intent (Set extent) {
		// All the objects of the extent
		int[] all_elements=extent.get_elements();
		Set intent=new Set();
	
		// If the extent is empty, all attributes have to be returned 
		if (all_elements.length==0){
			for (int i=1;i<=attributes.length;i++) intent.put_element(i);							
			return(intent);
		}

		// The rows of the objects are intersected. For example, row 2 = {1,3,4} and row 5 =
		// {3,4,6} give the intent {3,4} for extent {2,5}.
		intent = get_single_intent (all_elements[0]);

		for (int i=1;i<all_elements.length;i++){
			Set temp = get_single_intent (all_elements[i]);
			intent = intent.intersection(temp);
		}

		return (intent);
	}

	/**
	 * This is the extent returner method for the ContextTable class. Use this
	 * to get the objects upon given only a set of attributes.
	 */
	public Set get_extent (Set input){
		
		// All the attributes of the input
		int[] all_elements=input.get_elements();
		Set extent=new Set();
	
		// If the input is empty, all objects have to be returned 
		if (all_elements.length==0){
			for (int i=1;i<=no_objects;i++) extent.put_element(i);							
			return extent;
		}

		extent = get_single_extent(all_elements[0]);

		for (int i=1;i<all_elements.length;i++){
			Set temp = get_single_extent (all_elements[i]);
			extent = extent.intersection(temp);
		}

		return extent;
	}

	/**
	 * This is the single intent returner method for the ContextTable class.
	 */
	public Set get_single_intent (int obj_no){
		Set single_intent= new Set();
		// The attribute count is read from row 0, so the table needs at least one object.
		for (int i = 0; i<context_table[0].length;i++)
				if (context_table[obj_no -1][i]=='X')
					single_intent.put_element(i+1);
		return single_intent;
	}
	
	/**
	 * This is the single extent returner method for the ContextTable class.
	 */
	public Set get_single_extent (int attr_no){
		Set single_extent = new Set();
		for(int i = 0; i<no_objects; i++)
			if (context_table[i][attr_no -1]=='X')
				single_extent.put_element(i+1);
		return single_extent;
	}

	/**
	 * This is the object gets the element for the ContextTable class.
	 */
	public FCAObject get_obj (int obj_no) {
		return (object[obj_no-1]);
	}
	/**
	 * This is the set the element for the ContextTable class, upon given an
	 * object value
	 */
	public void set_obj (int obj_no, FCAObject obj) {
		object[obj_no-1]=obj;
	}

	/**
	 * This has the same effect as set_obj.
	 */
	public void set_FCAobject(int obj_no, FCAObject obj){
		object[obj_no-1]=obj;
	}

	/**
	 * This is the attribute's name method
	 */
	public String get_attr_name (int attr_no) {
		return (attributes[attr_no-1]);
	}


	/**
	 * This is the getSimpleTable method for the ContextTable class. 
	 * It builds a SimpleTable with each object and its attributes.
	 */
	public SimpleTable getSimpleTable() {
		SimpleTable ST = new SimpleTable();
		
		for(int i = 0;i<no_objects;i++){
			Vector attr = new Vector();
			for(int y = 0;y<attributes.length;y++)
				if (context_table[i][y]=='X')
					attr.addElement(attributes[y]);
			// object[i] is null until set_obj or set_FCAobject fills it, and the row then carries
			// that null.
			ST.addRow(object[i],attr);
		}
		ST.setName(getName());
		return ST;
	}

	private String myName = "";
	/**
 	 * @return Returns the name.
 	 */
	public String getName() {
		return myName;
	}
	/**
 	 * @param aName The name to set.
 	 */
	public void setName(String aName) {
		myName = aName;
	}
	
	/**
	 * This is the print_table method for ContextTable class. Use this to
	 * print the table.
	 */
	public void print_table() {
		for (int i = 0;i<no_objects;i++){
			for (int y=0;y<attributes.length;y++){
				System.out.print("\t"+String.valueOf(context_table[i][y]));
				// Each row ends after its last column; with no attributes nothing is printed.
				if(y+1 == attributes.length)
					System.out.println();
			}
		}
	}
	/**
	 * This is the printTable method for ContextTable class. Use this to
	 * print each object with its attributes.
	 */
	public void printTable() {
		for (int i = 0;i<no_objects;i++){
			// Every object must have been set first, or getAction throws NullPointerException.
			System.out.println(object[i].getAction());
			for (int y=0;y<attributes.length;y++){
				if(context_table[i][y] =='X') System.out.println(attributes[y]);
			}		
			System.out.println("=====================");
		}
	}
}
