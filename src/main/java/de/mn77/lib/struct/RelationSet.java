package de.mn77.lib.struct;

import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;

import java.util.HashMap;

/**
 * Manages a limited amount of objects and weighted relations between them (no self-reference).
 *
 * Each pair of objects is stored only once in a one-dimensional array,
 * the lower index is used as row: index = lower * size + higher
 */
public class RelationSet<TA> {

	public static void main(final String[] args) {

		final RelationSet<String> rq = new RelationSet<>( 8 );
		rq.put( "Foo" );
		rq.put( "Bar" );
		rq.put( "Bop" );
		rq.put( "Qwe" );
		rq.link( "Foo", "Qwe" );
		rq.link( 2, 1 );
		rq.relation( 0, 2, 0.3 );
		rq.setRelation( "Bar", "Bop", 0.6 );
		rq.unlink( 2, 0 );
		rq.show();
		MOut.print( rq.linked( 0, 1 ) );
		MOut.print( rq.linked( 0, 3 ) );
		MOut.print( rq.relation( 0, 1 ) );
		MOut.print( rq.relation( 0, 3 ) );
		MOut.print( rq.linkedWith( 0 ) );
		MOut.print( rq.relationWith( 0 ) );
	}


	private final double[] relations;
	/**
	 * Slots at used and above stay null.
	 */
	public TA[]            objects;
	private final int      size;
	private int            used = 0;


	/**
	 * @param size
	 *            Maximum amount of managed objects
	 */
	public RelationSet(final int size) {
		this.size = size;
		// Holds one slot per pair (lower, higher); the largest index is (size-2)*size + (size-1) =
		// size*size-size-1, so the length iCalc(size-1, size) = size*size-size is one past it. For
		// size 8 that gives 56 doubles.
		this.relations = new double[this.iCalc( size - 1, size )];
		@SuppressWarnings("unchecked")
		final TA[] ta = (TA[])new Object[size];
		this.objects = ta;
	}


	// --- Relations ---

	/**
	 * @return If not being set, the weight is: 0
	 */
	public double getRelation(final TA o1, final TA o2) {
		final int i1 = this.iSearch( o1 );
		final int i2 = this.iSearch( o2 );
		return this.relation( i1, i2 );
	}

	/**
	 * For being Linked, the weight is set to: 1
	 */
	public void link(final int index1, final int index2) {
		this.iCheckIndex( index1 );
		this.iCheckIndex( index2 );
		final int i = this.iCalc( index1, index2 );
		this.relations[i] = 1;
	}

	/**
	 * For being Linked, the weight is set to: 1
	 */
	public void link(final TA o1, final TA o2) {
		final int i1 = this.iSearch( o1 );
		final int i2 = this.iSearch( o2 );
		this.link( i1, i2 );
	}

	/**
	 * @return true, if they are linked in any way
	 */
	public boolean linked(final int index1, final int index2) {
		this.iCheckIndex( index1 );
		this.iCheckIndex( index2 );
		final int i = this.iCalc( index1, index2 );
		if(this.relations[i] > 0) return true;
		return false;
	}

	/**
	 * @return true, if they are linked in any way
	 */
	public boolean linked(final TA o1, final TA o2) {
		final int i1 = this.iSearch( o1 );
		final int i2 = this.iSearch( o2 );
		return this.linked( i1, i2 );
	}

	/**
	 * @return A list with all objects, linked with the counterpart
	 */
	public SimpleList<TA> linkedWith(final int index) {
		this.iCheckIndex( index );
		final SimpleList<TA> result = new SimpleList<>();
		// Scans only the used slots and skips the object itself, since iCalc rejects a pair with
		// equal indices.
		for(int i = 0; i < this.used; i++) {
			if(index == i) continue;
			final int r = this.iCalc( index, i );
			final double relation = this.relations[r];
			// Any weight above 0 counts as linked, not just 1.
			if(relation > 0) {
				final TA obj = this.objects[i];
				result.add( obj );
			}
		}
		return result;
	}

	/**
	 * @return A list with all objects, linked with the counterpart
	 */
	public SimpleList<TA> linkedWith(final TA o) {
		final int index = this.iSearch( o );
		return this.linkedWith( index );
	}


	// --- Handling ---

	/**
	 * Adds one new managed object. Already added objects are ignored.
	 *
	 * @throws Err_Runtime
	 *             if the maximum of objects is exceeded.
	 */
	public void put(final TA o) {
		Err.ifNull( o );
		// Duplicates are found with equals(); the first match leaves the set unchanged, even when
		// it is full.
		for(int i = 0; i < this.used; i++)
			if((this.objects[i]).equals( o )) return;
		if(this.used == this.size) throw new Err_Runtime( "Maximum size already reached!", this.size );
		this.objects[this.used] = o;
		this.used++;
	}


	/**
	 * @return <Object, Weight of relation>
	 */
	public HashMap<TA, Double> relatedWith(final TA o) {
		final int index = this.iSearch( o );
		return this.relationWith( index );
	}


	/**
	 * @return If not being set, the weight is: 0
	 */
	public double relation(final int index1, final int index2) {
		this.iCheckIndex( index1 );
		this.iCheckIndex( index2 );
		final int i = this.iCalc( index1, index2 );
		return this.relations[i];
	}

	/**
	 * Sets a new weight for a relation.
	 */
	public void relation(final int index1, final int index2, final double value) {
		this.iCheckIndex( index1 );
		this.iCheckIndex( index2 );
		this.iCheckValue( value );
		final int i = this.iCalc( index1, index2 );
		this.relations[i] = value;
	}

	/**
	 * @return <Object, Weight of relation>
	 */
	public HashMap<TA, Double> relationWith(final int index) {
		this.iCheckIndex( index );
		final HashMap<TA, Double> result = new HashMap<>();
		// Same scan as linkedWith, but it keeps the weights as well.
		for(int i = 0; i < this.used; i++) {
			if(index == i) continue;
			final int r = this.iCalc( index, i );
			final double relation = this.relations[r];
			if(relation > 0) {
				final TA obj = this.objects[i];
				result.put( obj, relation );
			}
		}
		return result;
	}


	/**
	 * Sets a new weight for a relation.
	 */
	public void setRelation(final TA o1, final TA o2, final double value) {
		final int i1 = this.iSearch( o1 );
		final int i2 = this.iSearch( o2 );
		this.relation( i1, i2, value );
	}

	/**
	 * Print Relations to Console.
	 */
	public void show() {
		MOut.print( this.toString() );
	}


	// --- Basic ---

	/**
	 * @return Maximum amount of managed objects
	 */
	public int size() {
		return this.size;
	}


	// --- Diff ---

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		for(int i1 = 0; i1 < this.used; i1++) {
			final Object o = this.objects[i1];
			sb.append( o );
			sb.append( ": " );
			boolean hasItems = false;
			for(int i2 = 0; i2 < this.used; i2++) {
				if(i1 == i2) continue;
				final int r = this.iCalc( i1, i2 );
				final double relation = this.relations[r];
				if(relation > 0) {
					final TA obj = this.objects[i2];
					if(hasItems) sb.append( ", " );
					sb.append( obj.toString() );
					sb.append( "=" );
					sb.append( relation );
					hasItems = true;
				}
			}
			sb.append( '\n' );
		}

		// Drops the trailing newline of the last row; an empty set yields "".
		if(sb.length() > 0) sb.setLength( sb.length() - 1 );
		return sb.toString();
	}

	/**
	 * Removes a relation, the weight is set to: 0
	 */
	public void unlink(final int index1, final int index2) {
		this.iCheckIndex( index1 );
		this.iCheckIndex( index2 );
		final int i = this.iCalc( index1, index2 );
		this.relations[i] = 0;
	}

	/**
	 * Removes a relation, the weight is set to: 0
	 */
	public void unlink(final TA o1, final TA o2) {
		final int i1 = this.iSearch( o1 );
		final int i2 = this.iSearch( o2 );
		this.unlink( i1, i2 );
	}

	/**
	 * @return How many managed objects have been added
	 */
	public int used() {
		return this.used;
	}


	/**
	 * Maps an unordered pair to its slot, so (a,b) and (b,a) share one weight. For size 8, (5,2)
	 * becomes 2*8+5 = 21. Equal indices throw, because an object never relates to itself.
	 */
	private int iCalc(int i1, int i2) {
		if(i1 == i2) throw new Err_Runtime( "Loop !", this.size );
		if(i1 > i2) {
			final int temp = i1;
			i1 = i2;
			i2 = temp;
		}
		final int offset = i1 * this.size;
		return offset + i2;
	}

	private void iCheckIndex(final int index) {
		// Only indices of added objects are valid (0 to used-1), so a pair cannot name an empty
		// slot.
		Err.ifOutOfBounds( 0, this.used - 1, new double[]{index} );
	}

	private void iCheckValue(final double value) {
		// Weights are limited to 0..1, so 0 means "unlinked" and 1 means a full link.
		Err.ifOutOfBounds( 0, 1, new double[]{value} );
	}

	/**
	 * A lookup is a linear equals() scan over the used objects; an unknown object throws instead
	 * of returning -1.
	 */
	private int iSearch(final TA search) {
		Err.ifNull( search );
		for(int index = 0; index < this.used; index++) {
			final Object obj = this.objects[index];
			if(obj.equals( search )) return index;
		}
		throw new Err_Runtime( "Object not found: " + search );
	}
}
