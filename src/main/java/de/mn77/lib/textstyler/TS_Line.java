/*
 * Collects the pieces of one output row as left, centre, right, fill and tab entries, and splits
 * them at tab entries into TS_Field objects, one per tab stop. gBedarf() builds those fields and
 * returns each one's minimum width, with null for stop numbers a tab skipped. get() then takes
 * column widths, hands each skipped column's width to the field before it, and joins the padded
 * fields. gBedarf() must be called before get(), which reads the field list gBedarf() builds. The
 * builder methods return this for chaining.
 */
package de.mn77.lib.textstyler;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.I_Iterable;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.table.type.TypeTable2;
import de.mn77.base.error.Err;

public class TS_Line {

  private final TextStyler                       td;
  private final TypeTable2<TS_CONSTANTS, String> content;

  /**
   * Index equals tab stop number; index 0 is the field before any tab, and null marks a skipped
   * stop.
   */
  private I_List<TS_Field> puffer_bereiche;
  /**
   * Lowest tab number t() still accepts, so tab numbers must rise along the line.
   */
  private int              next_tab = 1;


  public TS_Line(final TextStyler td) {
    this.td = td;
    this.content = new TypeTable2<>(TS_CONSTANTS.class, String.class);
  }


  public TS_Line c(final String val) {
    Err.ifNull(val);
    this.content.add(TS_CONSTANTS.CENTER, val);
    return this;
  }


  /** Berechnet die Breite, welche die Felder benötigen */
  public I_Iterable<Integer> gBedarf() {
    // Bestimmung der Feldbedarfe und Sammeln der Feldinhalte
    this.puffer_bereiche = new SimpleList<>();
    TS_Field akt_bereich = new TS_Field();
    this.puffer_bereiche.add(akt_bereich);
    int naechste_flucht = 1;
    for(final Group2<TS_CONSTANTS, String> g : this.content) {
      if(g.o1 == TS_CONSTANTS.LEFT) akt_bereich.left(g.o2);
      if(g.o1 == TS_CONSTANTS.CENTER) akt_bereich.center(g.o2);
      if(g.o1 == TS_CONSTANTS.RIGHT) akt_bereich.right(g.o2);
      if(g.o1 == TS_CONSTANTS.FILL) akt_bereich.fill(g.o2.charAt(0));
      //Tabulator
      if(g.o1 == TS_CONSTANTS.TAB) {
        final int fluchtnr = Integer.parseInt(g.o2);
        // E.g. t(3) as the first tab adds null at 1 and 2, then the new field at 3.
        for(; naechste_flucht < fluchtnr; naechste_flucht++)
          this.puffer_bereiche.add(null);
        this.puffer_bereiche.add(akt_bereich = new TS_Field());
        naechste_flucht++;
      }
    }
    // Bereche Breite, welche die Felder brauchen werden.
    final I_List<Integer> result = new SimpleList<>();
    for(final TS_Field bereich : this.puffer_bereiche)
      result.add(bereich == null ? null : bereich.needed());
    return result;
  }


  public TextStyler gDesigner() { return this.td; }


  public String get(final I_Iterable<Integer> breiten) {
    Err.ifTooSmall(this.puffer_bereiche.size(), breiten.size());
    while(this.puffer_bereiche.size() < breiten.size())
      this.puffer_bereiche.add(null);

    // Ermittlung der echten Breiten wenn tabulatoren vorhanden sind
    final I_List<Integer> breiten2 = new SimpleList<>();
    int letzter = 0;
    for(int bnr = 0; bnr < this.puffer_bereiche.size(); bnr++) {
      if(this.puffer_bereiche.get(bnr) == null) {
        // A null slot adds its width to the last real field and gets 0 itself, so that field spans
        // the skipped columns: fields [F, null, G] with widths [5, 4, 6] give [9, 0, 6].
        breiten2.set(letzter, breiten2.get(letzter) + breiten.get(bnr));
        breiten2.add(0);
      }
      else {
        breiten2.add(breiten.get(bnr));
        // Matches the field's index in breiten2, which holds exactly bnr entries before this add.
        letzter = bnr;
      }
    }

    final StringBuilder sb = new StringBuilder();
    for(int bnr = 0; bnr < this.puffer_bereiche.size(); bnr++) {
      final TS_Field bereich = this.puffer_bereiche.get(bnr);
      if(bereich != null) {
        final String text = bereich.get(breiten2.get(bnr));
        sb.append(text);
      }
    }
    return sb.toString();
  }


  public TS_Line l(final String val) {
    Err.ifNull(val);
    this.content.add(TS_CONSTANTS.LEFT, val);
    return this;
  }


  public TS_Line r(final String val) {
    Err.ifNull(val);
    this.content.add(TS_CONSTANTS.RIGHT, val);
    return this;
  }


  public TS_Line rtl(final String val, final char trenner, final int... mitte) {
    Err.ifNull(val);
    if(val.indexOf(trenner) == -1) Err.invalid("Text contains no delimiter. But it is needed!");
    final String r = val.substring(0, val.indexOf(trenner));
    // Splits at the first delimiter: the part before it is right-aligned ahead of the tab, and the
    // rest, delimiter included, is left-aligned after it, so delimiters line up; "12.50" with '.'
    // gives r "12" and l ".50".
    final String l = val.substring(val.indexOf(trenner), val.length());
    r(r);
    t(mitte);
    l(l);
    return this;
  }


  public TS_Line t(final int... value) {
    // Takes zero or one argument; without one, the next free stop is used.
    Err.ifOutOfBounds(0d, 1d, value.length);
    final int tab = value.length == 1 ? value[0] : this.next_tab;
    Err.ifTooSmall(this.next_tab, tab);
    this.next_tab = tab + 1;
    this.content.add(TS_CONSTANTS.TAB, "" + tab);
    return this;
  }


  public TS_Line tc(final char cc) {
    this.content.add(TS_CONSTANTS.FILL, "" + cc);
    return this;
  }

}
