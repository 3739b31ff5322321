/*
 * Groups rows under a fixed header of elements. Each accepted RowConstraint must list exactly the
 * header's elements in the same order, compared with equals. The constructor rejects a
 * non-matching row set with IllegalArgumentException, while addRow reports a non-matching row by
 * returning false. Rows that enter through either path therefore match the header. Element queries
 * look only at the header, never at row states.
 */
package es.us.isa.CSmodel.relationships.specialised;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TableConstraint extends Relationship {
	protected Element<?>[] tableElements;
	protected Collection<RowConstraint> rows;

	public TableConstraint(List<Element<?>> elems) {
		this(elems, new ArrayList<RowConstraint>());
	}

	public TableConstraint(List<Element<?>> elems, Collection<RowConstraint> rows) {
		this.tableElements = elems.toArray(new Element[1]);
		if (!checkRows(rows))
			throw new IllegalArgumentException("The elements of the rows do not match the headers of the table");
		else
			this.rows = rows;
	}

	private boolean checkRow(RowConstraint r) {
		Element[] elems = r.getElements();
		// The length is checked first. For example, header [A, B] accepts the row [A, B] but
		// rejects [B, A] and [A].
		if (elems.length == tableElements.length) {
			for (int i = 0; i < elems.length; i++)
				if (!elems[i].equals(tableElements[i]))
					return false;
			return true;
		}
		return false;
	}

	private boolean checkRows(Collection<RowConstraint> rows) {
		for (RowConstraint r : rows)
			if (!checkRow(r))
				return false;
		return true;
	}

	public boolean addRow(RowConstraint r) {
		boolean result = checkRow(r);
		if (result)
			rows.add(r);
		return result;
	}

	public Element<?>[] getTableElements() {
		return tableElements;
	}

	public Collection<RowConstraint> getRows() {
		// Returns a read-only view, so new rows must go through addRow, where the header check
		// runs.
		return Collections.unmodifiableCollection(rows);
	}

	@Override
	public boolean affects(Element<?> element) {
		for (int i = 0; i < tableElements.length; i++)
			if (tableElements[i].equals(element))
				return true;
		return false;
	}

	@Override
	public Relationship instanceRelationship(Map<Element<?>, Element<?>> instanceMap) {
		return null;
	}

	@Override
	public Collection<Element<?>> involvedElements() {
		return Arrays.asList(tableElements);
	}

}
