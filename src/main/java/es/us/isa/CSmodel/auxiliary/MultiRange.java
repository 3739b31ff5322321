package es.us.isa.CSmodel.auxiliary;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Ordered list of ranges. addRange merges into the first fusionable entry or inserts before the
 * first entry lying above.
 */
public class MultiRange implements Cloneable{

    private List<IntRange> ranges;

    /**
     * The list starts with one range, so getSuperRange has an entry to read.
     */
    public MultiRange(IntRange range) {
        ranges = new LinkedList<IntRange>();
        ranges.add(range);
    }

    /**
     * Record the range into a list of ranges, inserting in the correct order.
     *
     * @param newRange Range to be added
     */
    public void addRange(IntRange newRange) {
        // Entries are checked in ascending order. The first fusionable one is widened in place, and
        // the later entries it now reaches are merged into it and removed.
        ListIterator<IntRange> rangesIt = ranges.listIterator();
        IntRange oldRange;
        while (rangesIt.hasNext()) {
            oldRange = rangesIt.next();
            if (oldRange.isFusionable(newRange)) {
                oldRange.addRange(newRange);
                while (rangesIt.hasNext() && oldRange.addRange(rangesIt.next()))
                    rangesIt.remove();
                return;
            } else if (oldRange.higherThan(newRange)) {
                // We are passed the range we want to add
                rangesIt.previous();
                // previous() stepped back over oldRange, so the insert lands just before it and
                // ascending order holds.
                rangesIt.add(newRange);
                return;
            }

        }
        // No entry lies above newRange, so it goes at the end.
        ranges.add(newRange);
        return;
    }

    @Override
    public String toString() {
        if (ranges.size() == 1) {
            return ranges.get(0).toString();
        } else {
            return ranges.toString();
        }
    }

    /**
     * Relies on ascending order: [1..3] and [7..9] give [1..9], which includes the gap.
     */
    public IntRange getSuperRange() {
        if (ranges.isEmpty()) {
            throw new IllegalStateException();
        } else {
            IntRange first = ranges.get(0);
            IntRange last = ranges.get(ranges.size() - 1);
            IntRange res = new IntRange(first.getLow(), last.getHigh());
            return res;
        }
    }

    /**
     * @return the ranges
     */
    public List<IntRange> getRanges() {
        // Returns the live list, so changes by the caller alter this MultiRange.
        return ranges;
    }

    public boolean valueInRange(int value) {
        boolean res = false;

        Iterator<IntRange> itRange = ranges.iterator();
        // Stops at the first range holding the value.
        while (!res && itRange.hasNext()) {
            res |= itRange.next().valueInRange(value);
        }

        return res;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Each IntRange is copied so that widening a range in the clone leaves the original
        // untouched.
        MultiRange clonedObj = (MultiRange) super.clone();
        //Associate new empty list to the clon
        clonedObj.ranges = new LinkedList<IntRange>();

        // Deep clon of ranges
        for (IntRange range : this.ranges) {
            clonedObj.ranges.add((IntRange) range.clone());
        }

        return clonedObj;
    }

    /**
     * Sum of each range's high minus low: [1..3] and [7..9] give 4.
     */
    public int getRangeSize() {
        int size = 0;

        for (IntRange range : ranges) {
            size += range.getRangeSize();
        }


        return size;
    }
    
    public int getNumberOfRanges(){
        return this.ranges.size();
    }
}
