/*
 * Builds a red 200 by 100 image with a blue 50 by 50 square in the centre, saves it as PNG, loads
 * it, then cuts, scales, rotates and recolours it. It saves the result in every IMAGE_FORMAT and
 * checks the sizes and pixel colours after each step. It compares the process's open file
 * descriptors before and after, so any stream left open by saving or loading shows up. Further
 * tests cover alpha handling, copies, and the size, position and colour-space helpers in
 * Lib_Graphic.
 */
package de.mn77.lib.graphic;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.constant.position.POSITION;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.file.MDir;
import de.mn77.base.sys.file.MFile;

import com.sun.management.UnixOperatingSystemMXBean;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MImageXTest {

	/**
	 * Opaque ARGB values, in the form that BufferedImage.getRGB returns.
	 */
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;


	@Test
	void loadsChangesAndSavesImages(@TempDir final Path dir) throws Exception {
		// This cast needs a JVM on a Unix-like system; the descriptor count is the leak check for
		// this test.
		final UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
		final long files = os.getOpenFileDescriptorCount();
		final MImageX image = new MImageX(200, 100, 255, 0, 0);
		// CENTER_2 places the square at columns 75-124 and rows 25-74: (200 - 50) / 2 = 75 and
		// (100 - 50) / 2 = 25.
		image.add(new MImage(50, 50, 0, 0, 255), POSITION.CENTER_2);
		final String base = dir.resolve("base").toString();
		image.save(base, IMAGE_FORMAT.PNG, true);

		final MImageX loaded = new MImageX(new MFile(base + ".png"));
		assertEquals(200, loaded.getWidth());
		assertEquals(BLUE, loaded.getImage().getRGB(100, 50));
		// Column 74 lies just left of the square and column 75, row 25 is its top-left corner, so
		// these checks pin the exact edges.
		assertEquals(RED, loaded.getImage().getRGB(74, 50));
		assertEquals(BLUE, loaded.getImage().getRGB(75, 25));

		loaded.cut(100, 80, POSITION.RIGHT); // columns 100-199, rows 10-89
		// After the cut, new (0,15) is the old (100,25), which is blue; new x 25 and beyond is the
		// old x 125 and beyond, which is red.
		assertEquals(BLUE, loaded.getImage().getRGB(0, 15));
		assertEquals(RED, loaded.getImage().getRGB(26, 15));
		// A height of 0 keeps the aspect ratio: 100 by 80 becomes 50 by 40.
		loaded.scale(50, 0);
		assertEquals(new Point(50, 40), new Point(loaded.getWidth(), loaded.getHeight()));
		// A 90-degree turn swaps the width and the height.
		loaded.rotate(90);
		assertEquals(new Point(40, 50), new Point(loaded.getWidth(), loaded.getHeight()));
		loaded.hsl(120, 0, 0);
		assertEquals(GREEN, loaded.getImage().getRGB(35, 45));

		for(final IMAGE_FORMAT format : IMAGE_FORMAT.values()) {
			final File file = loaded.save(new MDir(dir.toFile()), "out", format, false).getFile();
			assertEquals("out." + format.defaultSuffix, file.getName());
			final MImage back = new MImage(file);
			assertEquals(new Point(40, 50), new Point(back.getWidth(), back.getHeight()), format.name());
			final int rgb = back.getImage().getRGB(35, 45); // green, JPEG only nearly
			// Lossy JPEG only comes close to pure green, so each channel is checked with a
			// tolerance instead of exact equality.
			assertTrue((rgb >> 8 & 0xFF) > 240 && (rgb >> 16 & 0xFF) < 16 && (rgb & 0xFF) < 16, format.name());
		}
		// The count may fall but must not rise, so each format's writer and reader must release
		// their files.
		assertTrue(os.getOpenFileDescriptorCount() <= files, "every file read or written is closed");
		// saveJPEG takes a quality value and adds the ".jpg" suffix to the base path.
		loaded.saveJPEG(base, 80, true);
		assertTrue(Files.size(dir.resolve("base.jpg")) > 0);

		Files.writeString(dir.resolve("no.png"), "no image");
		// Text saved with a .png name must fail to decode, both from a file and from a stream.
		assertThrows(Err_Runtime.class, () -> new MImage(new MFile(dir.resolve("no.png").toFile())));
		assertThrows(Err_Runtime.class, () -> new MImage(new ByteArrayInputStream("no image".getBytes())));
	}

	@Test
	void changesColorsAndCopies() {
		final MImageX near = new MImageX(1, 1, 1, 0, 0); // one step off black
		// The assertion expects the pixel one step off black to become fully transparent with
		// these arguments.
		near.colorToAlpha(0, 0, 0, 0, false);
		assertEquals(0, near.getImage().getRGB(0, 0) >>> 24);
		near.removeAlpha(0, 0, 0, 0, false);
		assertEquals(255, near.getImage().getRGB(0, 0) >>> 24);

		final BufferedImage rgb = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		rgb.setRGB(0, 0, BLUE);
		// The image is built from a TYPE_INT_RGB buffer, which has no alpha, and its copy must
		// keep the exact colour.
		assertEquals(BLUE, new MImage(rgb, 24).copy().getImage().getRGB(0, 0));
	}

	@Test
	void calculatesSizesPositionsAndColors() {
		// The scale is the smaller of the two ratios: 400/800 = 0.5 and 400/600 ≈ 0.67, so 0.5
		// gives 400 by 300. A target of 0 means that side follows from the other: 200/40 = 5 gives
		// 150, and 100/50 = 2 gives 20.
		assertEquals(new Point(400, 300), Lib_Graphic.calcResize(800, 600, 400, 400));
		assertEquals(new Point(200, 150), Lib_Graphic.calcResize(40, 30, 200, 0));
		assertEquals(new Point(20, 100), Lib_Graphic.calcResize(10, 50, 0, 100));
		// Centre: x = (100 - 20) / 2 = 40 and y = (80 - 10) / 2 = 35. Bottom-right: x = 100 - 20 =
		// 80 and y = 80 - 10 = 70.
		assertEquals(new Point(40, 35), Lib_Graphic.position(100, 80, 20, 10, POSITION.CENTER_2));
		assertEquals(new Point(80, 70), Lib_Graphic.position(100, 80, 20, 10, POSITION.BOTTOM_RIGHT));
		assertEquals(new Point(0, 0), Lib_Graphic.position(100, 80, 20, 10, POSITION.TOP_LEFT));
		final int[][] colors = {{255, 0, 0}, {12, 200, 99}, {128, 128, 128}, {250, 240, 10}, {0, 0, 0}};
		for(final int[] c : colors) {
			final float[] hsl = Lib_Graphic.RGBtoHSL(c[0], c[1], c[2]);
			// Each sample must come back unchanged from RGB to HSL or HSV and back, which includes
			// grey, black and a near-yellow.
			assertArrayEquals(c, Lib_Graphic.HSLtoRGB(hsl[0], hsl[1], hsl[2]));
			final float[] hsv = Lib_Graphic.RGBtoHSB(c[0], c[1], c[2]);
			assertArrayEquals(c, Lib_Graphic.HSVtoRGB(hsv[0], hsv[1], hsv[2]));
		}
		assertArrayEquals(new float[]{240, 1, 0.5f}, Lib_Graphic.RGBtoHSL(0, 0, 255), 0.001f);
		assertArrayEquals(new float[]{120, 1, 1}, Lib_Graphic.RGBtoHSB(0, 255, 0), 0.001f);
	}

}
