/*
 * Tests PDF creation. Pages take text with left, center or right alignment, lines, shapes and an
 * image, plus a paragraph and a second landscape page. The written file is read back with a PDF
 * reader to check pages, text and positions. Coordinates count from the top of the page, and a
 * document with no page yet gets one when content or closing needs it.
 */
package de.mn77.ext.pdf.create;

import static org.junit.jupiter.api.Assertions.*;

import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.mn77.base.data.constant.position.POSITION_H;
import de.mn77.ext.pdf.create.constant.PDF_FONT;
import de.mn77.ext.pdf.create.constant.PDF_PAGEFORMAT;
import de.mn77.ext.pdf.create.page.PDF_Page;
import de.mn77.lib.graphic.MImage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PDF_DocumentTest {

	@Test
	void writesPagesWithItemsAndText(@TempDir final Path dir) throws Exception {
		final File file = dir.resolve("t.pdf").toFile();
		final PDF_Document doc = new PDF_Document(file);
		final PDF_Page page = doc.newPage();
		page.newText(50, 50, "Left text");
		// setFontAlignment returns the page, so the next text uses the new alignment.
		page.setFontAlignment(POSITION_H.CENTER).newText(300, 80, "Center text");
		page.setFontAlignment(POSITION_H.RIGHT).newText(500, 110, "Right text");
		page.newLine(50, 130, 500, 130);
		page.newRectangle(50, 150, 100, 60).setStyle(true, true);
		page.newCircle(300, 180, 30);
		// Fitted into 200 by 200 with its 2:1 ratio, the 20 by 10 image becomes 200 by 100; with
		// its top at 250, the bottom edge lies at 842 - 350 = 492.
		page.newImage(new MImage(20, 10, 255, 0, 0), 50, 250, 200, 200);
		page.setFont(PDF_FONT.TIMES).newText(50, 480, "Times text");
		doc.newParagraph("A paragraph");
		doc.newPage().setFormat(PDF_PAGEFORMAT.A4).setOrientation(true).newText(20, 40, "Second page");
		doc.close();

		// ISO-8859-1 maps each byte to one character, so the header reads as "%PDF".
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		final PdfReader reader = new PdfReader(file.getPath());
		assertEquals(2, reader.getNumberOfPages());
		final String text = new PdfTextExtractor(reader).getTextFromPage(1);
		for(final String s : new String[]{"Left text", "Center text", "Right text", "A paragraph", "Times text"})
			assertTrue(text.contains(s), s);
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(2).contains("Second page"));

		// Alignment: the text starts at x, is centered on x or ends at x
		final String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
		// Widths are measured in Helvetica at size 12, the font the alignment checks assume.
		final BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		assertEquals(50, this.startX(content, "Left text"), 0.01);
		// Adding half the width, or the full width, to the parsed start must give back the x that
		// was passed.
		assertEquals(300, this.startX(content, "Center text") + font.getWidthPoint("Center text", 12) / 2, 0.01);
		assertEquals(500, this.startX(content, "Right text") + font.getWidthPoint("Right text", 12), 0.01);
		// y is measured from the top: 842 - 50
		assertTrue(content.contains(" 50 792 Tm"));
		// The 20x10 image is fitted into 200x200 with its aspect ratio
		assertTrue(content.contains("200 0 0 100 50 492 cm"));

		// Landscape turns the page format
		assertEquals(PDF_PAGEFORMAT.A4.getRectangle().getHeight(), reader.getPageSizeWithRotation(2).getWidth(), 0.01);
		assertEquals(PDF_PAGEFORMAT.A4.getRectangle().getWidth(), reader.getPageSizeWithRotation(2).getHeight(), 0.01);
		reader.close();
	}

	@Test
	void textBeforeFirstPageOrNoItemGetsDefaultPage(@TempDir final Path dir) throws Exception {
		final File file = dir.resolve("t.pdf").toFile();
		final PDF_Document doc = new PDF_Document(file);
		// A paragraph before any page gets a first page of its own, so the page made next is page
		// 2.
		doc.newParagraph("Early paragraph");
		doc.newPage().newText(20, 40, "Page text");
		doc.close();
		PdfReader reader = new PdfReader(file.getPath());
		assertEquals(2, reader.getNumberOfPages());
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Early paragraph"));
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(2).contains("Page text"));
		reader.close();

		// Closing a document with nothing in it still writes one page.
		new PDF_Document(file).close();
		reader = new PdfReader(file.getPath());
		assertEquals(1, reader.getNumberOfPages());
		reader.close();
	}

	private float startX(final String content, final String text) {
		// Matches an unscaled text matrix, "1 0 0 1 x y Tm", followed directly by the shown
		// string, and returns x.
		final Matcher m = Pattern.compile("1 0 0 1 ([\\d.]+) [\\d.]+ Tm\\s*\\(" + text + "\\)Tj").matcher(content);
		assertTrue(m.find(), text);
		return Float.parseFloat(m.group(1));
	}

}
