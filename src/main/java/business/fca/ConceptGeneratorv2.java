package business.fca;

import java.util.Vector;

/**
 * This is the Formal Concept Generator class. Use this class to generate
 * the formal concepts of a context table. The algorithm used here is to find
 * the extent and then generate the intent.
 */
public class ConceptGeneratorv2 {
    private int num_concepts = 0;
    private int p_concepts = 0;
	private Set current_extent=new Set(); // Keeps track of current extent
	private Set a_o_plus_i=new Set();
	private Set i_temp = new Set();       // working set of objects
	private Set temp;
	private Set temp_last_elt= new Set();
	private Set all_objects=new Set ();   // All the objects in the table
	
	private Vector vExtent=new Vector();
	private Vector vIntent=new Vector();
	
	/** 
	 * This is the constructor method for the ConceptGenerator class.
	 */
	public ConceptGeneratorv2(ContextTable in_table) {
		all_extents(in_table);
	}
		
	/**
         * This is the extent producer for the ConceptGenerator class.
         * It determines all the extents of the context in lectic order
         * and stores each extent together with its intent.
         */
	public void all_extents(ContextTable in_table) {
		Set temp_u = new Set();

		// Objects are numbered from 1 to get_no_obj().
		for (int i=1;i<=in_table.get_no_obj();i++)
			all_objects.put_element(i);
				
		// The empty extent is the first concept when it is closed, that is when no object has every
		// attribute (so also for a table with no objects); the loop finds the extents after it.
		temp_u = in_table.get_intent(current_extent);
		if (in_table.get_extent(temp_u).num_elements() == 0) {
			vExtent.add(current_extent);
			vIntent.add(temp_u);
		}

		// Each pass finds the lectically next extent after current_extent. The loop stops once an
		// extent holds every object.
		while (current_extent.num_elements() <in_table.get_no_obj()) {
			// Find MInus
			i_temp=current_extent.minus(all_objects);                        

			// Start with the last element
			int[] elt_array=i_temp.get_elements();                    
			int j=elt_array[elt_array.length-1];   // last element	
		
			// Make i_temp empty, if it is not
			i_temp.set_clear();                    
			// Candidates are tried from j downward. Each is the current extent's objects below j,
			// plus j, then closed. The first that passes the lectic test becomes the next extent;
			// if none passes, the closure built for j = 1 is kept.
			while (j>0) {
				for (int z=1;z<j;z++)          // Hold all objects upto
					i_temp.put_element(z);     // "j -1"

				temp_u=current_extent.intersection (i_temp);
				
				// Plus element j
				temp_u.put_element(j);                 
                
				// Apply Closure
				temp_u = in_table.get_extent(in_table.get_intent(temp_u));            
				if (lectically_smaller(current_extent,temp_u,j))
					break;				
				j--;
				// Clear for the next run	
				i_temp.set_clear();
			}

		
			num_concepts++;
			current_extent = temp_u;
			temp_u=null;

			p_concepts++;
			vExtent.add(current_extent);
		
			// temp_u is reused here to hold the intent, so vIntent index i belongs to vExtent
			// index i.
			temp_u = in_table.get_intent(current_extent);
			vIntent.add(temp_u);
		}
                
	}

	/**
	 * This is the lectically smaller method for the ConceptGenerator class.
	 */
	private boolean lectically_smaller (Set a, Set b, int i) {
		Set temp= new Set ();

		for (int j=1;j<i;j++)
			temp.put_element(j);

		return (a.minus(b).has_element(i)&a.intersection(temp).set_equal(b.intersection(temp)));         
	}

	/**
	 * This is the extent printing method for the ConceptGenerator class.
	 * Use this to print the extents and intents.
	 */
	public void print_table() {
            
		System.out.println("-Extent-");
		for(int i = 0; i< vExtent.size();i++){
			System.out.println("e-- "+String.valueOf(i));	
			Set t_Set = (Set)vExtent.elementAt(i);
			t_Set.print_set();
		}
		
		System.out.println("-Intent-");
		for(int i = 0; i< vIntent.size();i++){
			System.out.println("i-- "+String.valueOf(i));	
			Set t_Set = (Set)vIntent.elementAt(i);
			t_Set.print_set();
		}
	}
	
	public Vector get_extent(){
		return vExtent;
	}
	
	public Vector get_intent(){
		return vIntent;
	}
}
