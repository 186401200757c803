/*
 * Lays out one field of a text line. Left, centre and right pieces and fill characters are queued
 * in call order; needed() measures the minimum width and stores it, and get(width) pads the pieces
 * to exactly that width. Pieces of the same kind are joined by the fill character current at that
 * point, and a FILL entry also chooses the padding for the gaps that follow it. needed() must run
 * before get(), because get() checks the width against the stored value, which is 0 until then.
 */
package de.mn77.lib.textstyler;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.util.Lib_Math;
import de.mn77.base.data.util.Lib_String;
import de.mn77.base.error.Err;

public class TS_Field {

  /**
   * Entries in insertion order; get() depends on that order, since LEFT must precede CENTER and
   * RIGHT, and CENTER must precede RIGHT.
   */
  private final I_List<Group2<TS_CONSTANTS, String>> content = new SimpleList<>();
  private int                                        bufer_needed;


  public TS_Field() {}


  public void center(final String val) { this.content.add(new Group2<>(TS_CONSTANTS.CENTER, val)); }

  public void fill(final char c) { this.content.add(new Group2<>(TS_CONSTANTS.FILL, "" + c)); }


  public String get(final int width) {
    Err.ifTooSmall(this.bufer_needed, width);
    String l = "";
    String m = "";
    String r = "";
    int lz = 0;
    int mz = 0;
    int rz = 0;
    char cur_fill = ' ';
    char fill_right = ' ';
    char fill_left = ' ';

    for(final Group2<TS_CONSTANTS, String> g : this.content) {
      if(g.o1 == TS_CONSTANTS.LEFT) {
        if(mz > 0 || rz > 0) Err.invalid("Left after Center or Right");
        if(lz > 0) l += cur_fill;
        l += g.o2;
        lz++;
      }
      if(g.o1 == TS_CONSTANTS.CENTER) {
        if(rz > 0) Err.invalid("Center after Right");
        if(mz > 0) m += cur_fill;
        m += g.o2;
        mz++;
      }
      if(g.o1 == TS_CONSTANTS.RIGHT) {
        if(rz > 0) r += cur_fill;
        r += g.o2;
        rz++;
      }
      if(g.o1 == TS_CONSTANTS.FILL) {
        cur_fill = g.o2.charAt(0);
        // A fill set before any centre or right piece pads the left gap; one set before any right
        // piece pads the right gap.
        if(mz == 0 && rz == 0) fill_left = cur_fill;
        if(rz == 0) fill_right = cur_fill;
      }
    }
    // Without a centre piece there is only one gap, so both halves use the left fill.
    if(mz == 0) fill_right = fill_left;

    // Anzahl der freien Leerzeichen links und rechts
    int rem, remL, remR;
    if(m.length() > 0) {
      // Both sides are padded out to the longer outer piece so the centre stays centred, e.g.
      // width 20, l "ab", m "xyz", r "": outside 2, rem 13, remL 6, remR 8, then 9 because rem is
      // odd, total 20.
      final int outside = Math.max(l.length(), r.length());
      rem = width - 2 * outside - m.length();
      remL = outside - l.length() + rem / 2;
      remR = outside - r.length() + rem / 2;
    }
    else {
      rem = width - l.length() - r.length() - m.length();
      remL = rem / 2;
      remR = rem / 2;
    }
    if(!Lib_Math.isEven(rem)) remR++;
    return l + Lib_String.sequence(fill_left, remL) + m + Lib_String.sequence(fill_right, remR) + r;
  }

  public void left(final String val) { this.content.add(new Group2<>(TS_CONSTANTS.LEFT, val)); }


  public int needed() {
    int l = 0;
    int m = 0;
    int r = 0;
    for(final Group2<TS_CONSTANTS, String> g : this.content) {
      if(g.o1 == TS_CONSTANTS.LEFT) {
        if(l > 0) l++;
        l += g.o2.length();
      }
      if(g.o1 == TS_CONSTANTS.CENTER) {
        if(m > 0) m++;
        m += g.o2.length();
      }
      if(g.o1 == TS_CONSTANTS.RIGHT) {
        if(r > 0) r++;
        r += g.o2.length();
      }
    }
    final int a = Lib_Math.max(l, r);
    final int flm = m > 0 ? 1 : 0;
    final int fmr = l > 0 || m > 0 ? 1 : 0;
    // Without a centre piece a non-empty left side adds one separator before the right side, e.g.
    // l 3 and r 2 need 6.
    final int needs = m > 0 ? a + flm + m + fmr + a : l + flm + m + fmr + r;
    this.bufer_needed = needs;
    return needs;
  }

  public void right(final String val) { this.content.add(new Group2<>(TS_CONSTANTS.RIGHT, val)); }

}
