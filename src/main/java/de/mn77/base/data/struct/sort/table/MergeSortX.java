/*
 * Merge sort for table rows that orders an array of row indices and applies the result once
 * through sortLike. part splits ranges recursively and merges the halves through a temporary
 * array, comparing rows column by column through Lib_Sort.
 */
package de.mn77.base.data.struct.sort.table;

import de.mn77.base.data.struct.sort.I_TableSort;
import de.mn77.base.data.struct.sort.Lib_Sort;

public class MergeSortX extends A_SortAlgoX {

	@Override
	protected void pSortImpl(I_TableSort<?> table, int[] colOrder) {
		// An empty table is skipped, because part would otherwise get right -1 and read dat[0] of
		// an empty array.
		if(table.size() > 0) {
			final int len = table.size();
			// Create the initial ordering
			final int[] dat = new int[len];
			for(int i = 0; i < len; i++)
				dat[i] = i;

			this.part(table, colOrder, dat, 0, len - 1);
			table.sortLike(dat);
		}
	}


	private void part(final I_TableSort<?> table, final int[] colOrder, final int[] dat, final int left, final int right) {

		if(left == right) return;
		final int len = right - left + 1;

		if(len > 2) {
			// The first half takes the extra row: for len 3, part is 1, so the halves are
			// left..left+1 and left+2.
			final int part = len / 2;
			final int l1 = left;
			final int r1 = left + part;
			final int l2 = r1 + 1;
			final int r2 = right;

			// Splitt to subparts
			this.part(table, colOrder, dat, l1, r1);
			this.part(table, colOrder, dat, l2, r2);

			// Merge the subparts
			int p1 = l1;
			int p2 = l2;
			int pi = 0;
			final int[] tmp = new int[len];
			while(true) {
				if(p1 > r1 && p2 > r2) break;
				final int rec1 = p1 > r1 ? -1 : dat[p1];
				final int rec2 = p2 > r2 ? -1 : dat[p2];
				// Once one half is used up, the other supplies the rest. Ties take the left half
				// first, so rows equal in every given column keep their original order.
				final int compare = p1 > r1 ? 1 : p2 > r2 ? -1 : Lib_Sort.relation(table, rec1, rec2, colOrder);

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
				dat[left + p] = tmp[p];

		} else {
			// Swap partitions, if the smaller comes later than the bigger. This REQUIRES len>=1.
			final int pos1 = dat[left];
			final int pos2 = dat[right];

			// Rows are compared through the stored row indices, not through positions in dat.
			if(Lib_Sort.relation(table, pos1, pos2, colOrder) > 0) {
				dat[left] = pos2;
				dat[right] = pos1;
			}
		}
	}
}
