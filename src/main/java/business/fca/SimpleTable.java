package business.fca;

import java.util.Vector;

/**
 * Rows of sentences, each an FCAObject with the Vector of its phrases (Strings). The phrases
 * become the attributes of the ContextTable that toContextTable builds.
 */
public class SimpleTable {
	private String name = "";
	private Vector objects = new Vector();     // of FCAObject, one per row
	private Vector attributes = new Vector();  // of Vector of String, one per row

	public SimpleTable() {
	}

	public SimpleTable(String AName) {
		name = AName;
	}

	public void addRow(FCAObject AObject, Vector AAttributes) {
		// A row without phrases (convertToVector gives null for none) has no attributes.
		if (AAttributes == null)
			AAttributes = new Vector();
		objects.addElement(AObject);
		attributes.addElement(AAttributes);
	}

	public void addRow(String AAction, String AOwner, String AStep, String AVPName, Vector APhrases) {
		addRow(new FCAObject(AAction, AOwner, AStep, AVPName), APhrases);
	}

	public String getName() {
		return name;
	}

	public void setName(String AName) {
		name = AName;
	}

	public int size() {
		return objects.size();
	}

	/**
	 * The object of row i, counted from 0.
	 */
	public FCAObject getObject(int i) {
		return (FCAObject) objects.elementAt(i);
	}

	/**
	 * The phrases of row i, counted from 0.
	 */
	public Vector getAttributes(int i) {
		return (Vector) attributes.elementAt(i);
	}

	/**
	 * Builds the context: row i becomes object i+1, and the distinct trimmed phrases are numbered
	 * 1..m in the order they first appear. For example, rows [a, b] and [b, c] give attributes
	 * a=1, b=2, c=3.
	 */
	public ContextTable toContextTable() {
		Vector attrNames = new Vector();
		for (int i = 0; i < size(); i++) {
			Vector rowAttr = getAttributes(i);
			for (int y = 0; y < rowAttr.size(); y++) {
				String attr = ((String) rowAttr.elementAt(y)).trim();
				if (!attrNames.contains(attr))
					attrNames.addElement(attr);
			}
		}

		ContextTable table = new ContextTable(size(), attrNames.size());
		table.setName(name);
		for (int k = 0; k < attrNames.size(); k++)
			table.set_attr_name(k + 1, (String) attrNames.elementAt(k));

		for (int i = 0; i < size(); i++) {
			table.set_obj(i + 1, getObject(i));
			Vector rowAttr = getAttributes(i);
			// set_box counts every call, so each attribute of a row is set once only.
			Vector done = new Vector();
			for (int y = 0; y < rowAttr.size(); y++) {
				String attr = ((String) rowAttr.elementAt(y)).trim();
				if (!done.contains(attr)) {
					done.addElement(attr);
					table.set_box(i + 1, attrNames.indexOf(attr) + 1);
				}
			}
		}
		return table;
	}
}
