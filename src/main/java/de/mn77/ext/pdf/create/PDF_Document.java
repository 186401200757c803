/*
 * Collects pages and text items in call order and renders them to a PDF only when close is called.
 * newPage, newParagraph and newText append to one shared list. close walks that list, starting a
 * PDF page with its own size and orientation at each PDF_Page. Each text item is drawn into the
 * document as opened for the page before it. The output stream is opened by the constructor.
 */
package de.mn77.ext.pdf.create;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.I_File;
import de.mn77.ext.pdf.create.page.PDF_Page;
import de.mn77.ext.pdf.create.text.I_PDF_TextItem;
import de.mn77.ext.pdf.create.text.PDF_TextChunk;
import de.mn77.ext.pdf.create.text.PDF_TextParagraph;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class PDF_Document {

	private OutputStream	stream;
	/**
	 * Holds PDF_Page and I_PDF_TextItem objects in insertion order, which close relies on to
	 * decide which page each text item lands on.
	 */
	private final List<Object>	items;


	public PDF_Document(final File pdfFile) throws Err_FileSys {
		Err.ifNull(pdfFile);
		try {
			this.stream = new FileOutputStream(pdfFile);
		}catch(final FileNotFoundException e) {
			throw Err.wrap(e, "File not found");
		}
		this.items = new SimpleList<>();
	}

	public PDF_Document(final I_File pdfFile) throws Err_FileSys {
		Err.ifNull(pdfFile);
		this.stream = pdfFile.write();
		this.items = new SimpleList<>();
	}

	public PDF_Document(final String pdfFile) throws Err_FileSys {
		Err.ifNull(pdfFile);
		try {
			this.stream = new FileOutputStream(pdfFile);
		}catch(final FileNotFoundException e) {
			Err.wrap(e, pdfFile);
		}
		this.items = new SimpleList<>();
	}

	public void close() {

		// The document and writer are created from the first page, because the initial page size
		// comes from that page. Text before the first page, or no item at all, gets a default page.
		if(this.items.isEmpty() || !(this.items.get(0) instanceof PDF_Page))
			this.items.add(0, new PDF_Page());
		Document document = null;
		PdfWriter writer = null;

		for(final Object item : this.items)
			if(item instanceof PDF_Page) {
				final PDF_Page page = (PDF_Page)item;
				Rectangle rect = page.getFormat().getRectangle();
				// Landscape pages use the format's rectangle with width and height swapped.
				if(page.isLandscape())
					rect = rect.rotate();
				try {
					// The first page creates the document and writer, because both need an initial
					// page size, and later pages only change the size and start a new page.
					if(document == null) {
						document = new Document(rect);
						writer = PdfWriter.getInstance(document, this.stream);
						writer.setPdfVersion(PdfWriter.VERSION_1_2);
						document.open();
					}
					else {
						document.setPageSize(rect);
						document.newPage();
						// Marks the new page as having content, so iText does not skip it when it
						// holds only direct-content drawings.
						writer.setPageEmpty(false);
					}

					// Add dummy text, so the page is not empty
					document.add(new Chunk(""));

					// Page drawings go onto the writer's direct content layer, separate from the
					// flowing text items.
					page.draw(writer.getDirectContent());
				}catch(final DocumentException e) {
					throw Err.direct("PDF-Error", e);
				}
			}
			else
				((I_PDF_TextItem)item).draw(document);

		// The document is never null here, because close put a page at the front of the list, and
		// closing it finishes the PDF output.
		document.close();
	}

	public PDF_Page newPage() {
		final PDF_Page result = new PDF_Page();
		this.items.add(result);
		return result;
	}

	public PDF_TextParagraph newParagraph(final String text) {
		final PDF_TextParagraph result = new PDF_TextParagraph(text);
		this.items.add(result);
		return result;
	}

	public PDF_TextChunk newText(final String text) {
		final PDF_TextChunk result = new PDF_TextChunk(text);
		this.items.add(result);
		return result;
	}

}
