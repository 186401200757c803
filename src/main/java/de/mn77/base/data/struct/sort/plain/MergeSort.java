/*
 * Merge sort that orders an array of indices instead of moving the entries, then applies the final
 * index order once through sortLike. part recursively splits a range, sorts each half and merges
 * both halves through a temporary array.
 */
package de.mn77.base.data.struct.sort.plain;

import de.mn77.base.data.struct.sort.I_Sortable;
import de.mn77.base.data.struct.sort.Lib_Sort;

public class MergeSort extends A_SortAlgo {

	@Override
	protected void pSortImpl(final I_Sortable<?> list, final boolean desc) {
		// With size 0, part would get right -1 and read data[0] of an empty array; a single entry
		// needs no work.
		if(list.size() <= 1) return;
		final int len = list.size();
		// Create the initial ordering
		final int[] dat = new int[len];
		for(int i = 0; i < len; i++)
			dat[i] = i;

		this.part(list, desc, dat, 0, len - 1);
		list.sortLike(dat);
	}

	/**
	 * Orders data[left..right] so that the indices stored there follow the order of the entries
	 * they refer to; ranges of two are handled directly.
	 */
	private void part(final I_Sortable<?> s, final boolean desc, final int[] data, final int left, final int right) {

		if(left == right) return;
		final int len = right - left + 1;

		if(len > 2) {
			// The first half gets the extra element: for len 5, part is 2, so the halves are
			// left..left+2 and left+3..left+4.
			final int part = len / 2;
			final int l1 = left;
			final int r1 = left + part;
			final int l2 = r1 + 1;
			final int r2 = right;

			// Splitt to subparts
			this.part(s, desc, data, l1, r1);
			this.part(s, desc, data, l2, r2);

			// Merge the subparts
			int p1 = l1;
			int p2 = l2;
			int pi = 0;
			final int[] tmp = new int[len];
			while(true) {
				if(p1 > r1 && p2 > r2) break;
				final int rec1 = p1 > r1 ? -1 : data[p1];
				final int rec2 = p2 > r2 ? -1 : data[p2];
				// Once one half is used up, the other half supplies the rest. On ties the left
				// half goes first, so equal entries keep their original order.
				final int compare = p1 > r1 ? 1 : p2 > r2 ? -1 : Lib_Sort.relation(s, rec1, rec2, desc);

				if(compare > 0) {
					tmp[pi] = rec2;
					p2++;
				} else {
					tmp[pi] = rec1;
					p1++;
				}
				pi++;
			}
			for(int p = 0; p < len; p++)
				data[left + p] = tmp[p];

		} else {
			// Swap partitions, if the smaller comes later than the bigger. This REQUIRES len>=1.
			final int pos1 = data[left];
			final int pos2 = data[right];

			// relation takes the stored index values, which are positions in the sortable, not
			// positions in data.
			if(Lib_Sort.relation(s, pos1, pos2, desc) > 0) {
				data[left] = pos2;
				data[right] = pos1;
			}
		}
	}
}
