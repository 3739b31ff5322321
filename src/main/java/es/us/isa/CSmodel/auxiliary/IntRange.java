package es.us.isa.CSmodel.auxiliary;

/**
 * Range of ints with both bounds inclusive, kept so that low <= high. The upper bound
 * KLEENE stands for no limit. addRange changes the bounds in place.
 */
public class IntRange implements Cloneable, Comparable<IntRange>{

    /**
     * Inclusive lower limit.
     */
    private int low;
    /**
     * Inclusive higher limit.
     */
    private int high;
    /**
     * Constant to represent the Kleene operator (*) in the higher bound. So IntRange(2,3) represents [2..3], and IntRange(2,
     * KLEENE) represents [2..*].
     */
    public final static int KLEENE = Integer.MAX_VALUE;

    /**
     * Constructor of the IntRange.
     *
     * @param i Lower bound of the new range.
     * @param j Higher bound of the new range.
     */
    public IntRange(int i, int j) {
        // Any int bounds are accepted, so IntegerRangeState can hold any int range.
        // Arguments given in either order give the same range: IntRange(5,2) is [2..5].
        if (i <= j) {
            low = i;
            high = j;
        } else {
            this.low = j;
            this.high = i;
        }
    }

    /**
     * IntRange containing only one element (the number passed as parameter). So the range [2..2] can be also created by
     * calling IntRange(2).
     *
     * @param i Number of the single element of the element
     */
    public IntRange(int i) {
        low = i;
        high = i;
    }

    /**
     * Empty constructor.
     */
    public IntRange() {
        // The result is [0..*], every non-negative int.
        low = 0;
        high = KLEENE;
    }

    /**
     * Checks if the range has a finite number of elements. Note that a range [2..*] is not an enumerable set (returns false).
     *
     * @return True if the higher bound is not *, false otherwise.
     */
    public boolean isEnumerable() {
        if (high == KLEENE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks if this range is contained by another range. This means that the higher bound of the second range is higher or
     * equal than this range's higher bound, and that the lower bound of the second range is lower or equal than this range's
     * lower bound.
     *
     * @param potentialSuperSet Another range that could be true to contain this range.
     *
     * @return True if this range is contained by the potentialSuperSet.
     */
    public boolean isContainedBy(IntRange potentialSuperSet) {
        // Bounds are inclusive, so two equal ranges contain each other.
        if (potentialSuperSet.low <= this.low && potentialSuperSet.high >= this.high) {
            return true;
        }

        return false;
    }

    /**
     * Checks if this range contains another range. This means that the higher bound of the second range is lower or equal
     * than this range's higher bound, and that the lower bound of the second range is higher or equal than this range's
     * lower bound.
     *
     * @param potentialSubset Another range that could be true to be contained by this range.
     *
     * @return True if this range contains the potentialSubset.
     */
    public boolean contains(IntRange potentialSubset) {
        if (potentialSubset.low >= this.low && potentialSubset.high <= this.high) {
            return true;
        }

        return false;
    }

    /**
     * Equality between this range and the given object.
     *
     * @param obj object to be compared: either a IntRange or an Integer.
     * @return True if the object is an IntRange with equal bounds, or it is an Integer equal to the single element of this
     * range.
     */
    @Override
    public boolean equals(Object obj) {
        boolean res = false;

        // Also compares equal to an Integer when the range holds one value, e.g. {3} equals
        // Integer 3.
        if (obj instanceof IntRange) {
            IntRange set = (IntRange) obj;
            if (set.low == this.low && set.high == this.high) {
                res = true;
            }
        } else if (obj instanceof Integer) {
            if (this.low == this.high && this.low == ((Integer) obj).intValue()) {
                res = true;
            }
        }

        return res;
    }

    /**
     * Checks if two ranges overlap. This happens when the lower bound of the second range is comprised within the ranges of
     * this range or if the higher range of the second bound is comprised within the ranges of this range
     *
     * @param set The other range
     *
     * @return True if both ranges have at least one intermediate element in common.
     */
    public boolean overlaps(IntRange set) {
        // Tests only whether set's bounds fall inside this range. With this [3..4] and set [1..9]
        // it returns false, which is why isFusionable also checks contains.
        if ((set.low >= this.low && set.low <= this.high) || (set.high >= this.low && set.high <= this.high)) {
            return true;
        }

        return false;
    }

    /**
     * Join this range with another range, changing this range in order to include that of the second range. The ranges
     * should be fusionable, to ensure that all the internal methods are working as they should.
     *
     * @param newRange The range to be added
     *
     * @return True if (and only if) both ranges were fusionable.
     */
    public boolean addRange(IntRange newRange) {
        // Takes the span of both ranges, e.g. [1..3] with [4..6] gives [1..6]. If the ranges are
        // not fusionable this range is left unchanged.
        if (isFusionable(newRange)) {
            this.low = Math.min(this.low, newRange.low);
            this.high = Math.max(this.high, newRange.high);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if this range is considerably lower (all the elements in this range are leven than the elements in the second
     * range) to the second range. For example, this is the case for the range [1..3] and [9..11]. However, this is not the
     * case for the ranges [1..4] and [2..9], because the latter has some elements lower than the former (e.g. 2).
     *
     * @param higherRange The range to contain the higher elements.
     *
     * @return True if the this range contains only elements lower than any element in higherRange.
     */
    public boolean lessThan(IntRange higherRange) {
        // Strict: [1..3] is not lessThan [3..6], because they share 3.
        if (this.high < higherRange.low) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Contrary operation to lessThan(IntRange).
     *
     * @param lowerRange The range expected to be lower
     *
     * @return True if all the elements in this range are higher to the elements in the lower range.
     */
    public boolean higherThan(IntRange lowerRange) {
        if (this.low > lowerRange.high) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if two ranges can be joined, because either one contains the other or they overlap externally. Ranges like
     * [1..3] and [3..6] are fusionable, but ranges like [1..3] and [5..6] are not (number 4 would get missing in the resting
     * range).
     *
     * @param second The other range
     *
     * @return True if the ranges can be joined into a new range that does not overlap with any of the original ranges, and
     * just in case it does not contain any integer element that is not included in the first two ranges.
     *
     * @see addRange
     */
    public boolean isFusionable(IntRange second) {
        if (overlaps(second) || contains(second) || second.contains(this)) {
            return true;
        } else if (lessThan(second) && second.low == this.high + 1) {
            return true;
        } else if (higherThan(second) && second.high + 1 == this.low) {
            return true;
        }

        return false;
    }

    /**
     * Gives a text representation of this range, of the form {i}, where i is an integer, or [i,j] or [i,*], where i and j
     * are the lower and higher bound (respectively) of this range, and * stands for the Kleene operator.
     *
     * @return String representing this range in an algebraic form.
     */
    @Override
    public String toString() {
        // A single value prints as {2}, a finite range as [2,5], an open one as [2,*].
        if (this.low == this.high) {
            return new StringBuilder("{").append(this.low).append("}").toString();
        } else if (this.high != IntRange.KLEENE) {
            return new StringBuilder("[").append(this.low).append(",").append(this.high).append("]").toString();
        } else {
            return new StringBuilder("[").append(this.low).append(",*]").toString();
        }
    }

    /**
     * Getter of the lower bound of this range.
     *
     * @return Lower integer bound of this range.
     */
    public int getLow() {
        return this.low;
    }

    /**
     * Getter of the higher bound of this range.
     *
     * @return Higher integer bound of this range. Note that it may be IntRange.KLEENE, which means there is not upper limit
     * for the range.
     */
    public int getHigh() {
        return this.high;
    }

    /**
     * Checks if the value is within the range.
     *
     * @param value Integer to be tested
     *
     * @return True if the value is higher or equal to the lower bound of this range, and it is lower or equal to its higher
     * bound.
     */
    public boolean valueInRange(int value) {
        if (value >= this.low && value <= this.high) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A shallow copy is enough because both fields are ints. Being protected, it is callable from
     * MultiRange in the same package.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Difference of the bounds, not the count of elements: [2..5] gives 3 and {2} gives 0.
     */
    public int getRangeSize() {
        return this.high - this.low;
    }

    @Override
    public int compareTo(IntRange o) {
    	// Gives 0 for equal bounds and -1 only when this lies wholly below o. Any other pair,
    	// including two different overlapping ranges, gives 1 in both directions.
    	if(o==null)
    		throw new NullPointerException("Cannot compare with null object");
    	if(this.equals(o)){
    		return 0;
    	}
    	if(this.lessThan(o)){
    		return -1;
    	}else{
    		return 1;
    	}
    }

}
