/*
 * Holds an integer cardinality state as a MultiRange and makes independent copies of it. copyState
 * first tries MultiRange.clone, and if that throws CloneNotSupportedException it rebuilds a
 * MultiRange range by range.
 */
package es.us.isa.CSmodel.elements.states;

import es.us.isa.CSmodel.State;
import es.us.isa.CSmodel.auxiliary.IntRange;
import es.us.isa.CSmodel.auxiliary.MultiRange;

import java.util.Iterator;

public class CardinalityState implements State<Integer> {
	
	MultiRange cardinalityRange;

	public CardinalityState(MultiRange range) {
		this.cardinalityRange = range;
	}

	public MultiRange getCardinalityRange() {
		return this.cardinalityRange;
	}

	@Override
	public String toString() {
		return this.cardinalityRange.toString();
	}

	@Override
	public CardinalityState copyState() {
		CardinalityState copiedState = null;
		try {
			copiedState = new CardinalityState(
					(MultiRange) this.cardinalityRange.clone());
		} catch (CloneNotSupportedException e) {
			/* If clone is not supported, we use MultiRange constructor */
			MultiRange mrange = null;
			Iterator<IntRange> range = cardinalityRange.getRanges().iterator();
			// If the range list is empty, mrange stays null and the copied state wraps null.
			if (range.hasNext()) {
				// The first range object goes to the MultiRange constructor as it is, while each
				// later range is rebuilt from its low and high bounds.
				mrange = new MultiRange(range.next());
				while (range.hasNext()) {
					IntRange nextRange = range.next();
					mrange.addRange(new IntRange(nextRange.getLow(),
							nextRange.getHigh()));
				}
			}
			copiedState = new CardinalityState(mrange);
		}
		return copiedState;
	}
}
