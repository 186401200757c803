/*
 * Renders TS_Line rows as aligned text. compute() asks each line for the minimum widths of its
 * tab-stop fields, spreads a field's width over the stops it skipped, takes the largest need per
 * column across all lines, and lets each line render itself at those shared widths, one row per
 * line, optionally framed.
 */
package de.mn77.lib.textstyler;

import de.mn77.base.data.struct.I_Iterable;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.PotList;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.util.Lib_Math;
import de.mn77.base.data.util.Lib_String;

public class TextStyler {

  private final I_List<TS_Line> lines;
  private boolean               border = false;


  public TextStyler() {
    this.lines = new SimpleList<>();
  }


  public void addBorder() { this.border = true; }


  public String compute() {
    //Sammle Breitebedarfe
    final PotList<Integer> anforderungen = new PotList<>();
    int maxband = 0;
    for(final TS_Line line:this.lines) {
      final I_Iterable<Integer> zeile = line.gBedarf();
      anforderungen.add(zeile);
      maxband = Lib_Math.max(maxband, zeile.size());
    }

    //Grundbreiten erstellen
    final I_List<Integer> bandbreiten = new SimpleList<>();
    for(int bnr = 0; bnr < maxband; bnr++) bandbreiten.add(0);

    //Buffer to same size
    for(final I_Iterable<Integer> anforderung:anforderungen)
      while(anforderung.size() < maxband)
        ((I_List<Integer>)anforderung).add(null);

    //Werden 2 oder mehr Tabs hintereinander verwendet, wird die Breite auf diese beiden Bandbreiten gleich verteilt.
    for(final I_Iterable<Integer> anforderung:anforderungen) {
      int letzte_feste_breite = 0;
      int leere_felder = 0;
      for(int bnr = 0; bnr < anforderung.size(); bnr++) {
        if(anforderung.get(bnr) == null) leere_felder++;
        // A field followed by null slots has its width split evenly, rounded up, over itself and
        // those slots, e.g. [10, null, null, 4] becomes [4, 4, 4, 4]; a run of nulls at the end of
        // a row is settled at the last index.
        if(anforderung.get(bnr) != null || bnr == anforderung.size() - 1) {
          if(leere_felder > 0) {
            final int wert = anforderung.get(letzte_feste_breite);
            final int verteilt = Lib_Math.roundUp(wert / (leere_felder + 1d));
            for(int bnr2 = letzte_feste_breite; bnr2 <= letzte_feste_breite + leere_felder; bnr2++)
              ((I_List<Integer>)anforderung).set(bnr2, verteilt);
            leere_felder = 0;
          }
          letzte_feste_breite = bnr;
        }
      }
    }

    //Bandbreiten auf den Maximalen Bedarf trimmen
    for(final I_Iterable<Integer> anforderung:anforderungen)
      for(int bnr = 0; bnr < anforderung.size(); bnr++)
        bandbreiten.set(bnr, Lib_Math.max(bandbreiten.get(bnr), anforderung.get(bnr)));

    //Gesamtbreite aller Spalten
    int width_over_all = 0;
    for(final Integer breite:bandbreiten)
      width_over_all += breite;

    final StringBuilder build = new StringBuilder();
    // Two more than the column total, so with its corner characters the frame is as wide as a row
    // wrapped in "| " and " |".
    if(this.border) build.append("/" + Lib_String.sequence('¯', width_over_all + 2) + "\\\n");

    boolean first = true;
    for(final TS_Line line:this.lines) {
      if(!first) build.append('\n');
      first = false;
      build.append(this.border ? "| " + line.get(bandbreiten) + " |" : line.get(bandbreiten));
    }

    if(this.border) build.append("\n\\" + Lib_String.sequence('_', width_over_all + 2) + "/\n");
    return build.toString();
  }


  public TS_Line newLine() {
    // Rows are output in the order newLine() was called.
    final TS_Line line = new TS_Line(this);
    this.lines.add(line);
    return line;
  }


  @Override
  public String toString() { return this.compute(); }

}
