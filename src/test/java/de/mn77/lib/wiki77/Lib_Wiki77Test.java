/*
 * Converts wiki markup to HTML and checks the exact output, covering headings, links, lists,
 * tables, code blocks, raw text, comments and bold that spans lines. It also checks word
 * extraction for search, the rejections, and the headline and line-splitting helpers in
 * Lib_Wiki77.
 */
package de.mn77.lib.wiki77;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_Runtime;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class Lib_Wiki77Test {

	@Test
	void toHtmlAndWords() {
		// One input exercises each markup element. The cell padding selects the alignment: a space
		// before the text aligns right, a space after aligns left, and a blank header cell is
		// centred. Two leading spaces start a code line, {{{ }}} keeps its contents raw, and \\
		// breaks the line.
		final String wiki = "= Notes =\nSee **[[Start]]** and\n//more// at https://x.org/a?b=1 now.\n* one\n** two\n|=Key| Value|\n|a|b |\n|= |\n  int x = 1 << 2;\nback {{{**raw**}}}\\\\next";
		final HashMap<String, String> titles = new HashMap<>();
		// A page link shows the title found in this map, in quotes.
		titles.put("Start", "Start page");
		assertEquals("<h1>Notes</h1>\n<p>\n"
			+ "See <strong><a href='?page=Start' target='_self' onClick=\"loadArticle(this,'Start'); return false;\">\"Start page\"</a></strong> and\n"
			+ "<em>more</em> at <a href='https://x.org/a?b=1' target='_blank'>https://x.org/a?b=1</a> now.\n</p>\n"
			+ "<ul>\n<li>one</li>\n<ul>\n<li>two</li>\n</ul>\n</ul>\n"
			+ "<table border=0 cellspacing=0 cellpadding=0>\n<tr>\n<th>Key</th>\n<td style=\"text-align:right\">Value</td>\n</tr>\n"
			+ "<tr>\n<td>a</td>\n<td style=\"text-align:left\">b</td>\n</tr>\n<tr>\n<th style=\"text-align:center\">&nbsp;</th>\n</tr>\n</table>\n"
			+ "<pre><code>int x = 1 &lt;&lt; 2;</code></pre>\n"
			+ "<p>\nback **raw**<br />\nnext\n</p>\n", new Wiki77_Parser(titles).parse(wiki));
		// The first heading of the markup is returned without its = signs.
		assertEquals("Notes", Lib_Wiki77.parseHeadline(wiki));

		final String[] words = new Wiki77_Words().parse("Notes", "CamelCase and foo_bar, 42 x MIXED9 \u00dcber");
		Arrays.sort(words);
		// The title is kept as given, and the rest is lower-cased. CamelCase and foo_bar add their
		// parts as well as the whole word, and "42" and "x" are dropped.
		assertEquals(List.of("Notes", "and", "bar", "camel", "camelcase", "case", "foo", "foo_bar", "mixed9", "\u00fcber"), List.of(words));
	}

	@Test
	void blockStateBetweenLines() {
		// bold runs over the paragraph's lines and is closed when the list starts; two code lines form one block
		assertEquals("<p>\n<strong>a\nb</strong>\n</p>\n<ul>\n<li>c</li>\n</ul>\n<pre><code>x\ny</code></pre>\n"
			+ "<table border=0 cellspacing=0 cellpadding=0>\n<tr>\n<td>t</td>\n</tr>\n</table>\n<p>\nafter  shown\n</p>\n",
			new Wiki77_Parser().parse("**a\nb\n* c\n  x\n  y\n|t|\nafter /* hidden\nstill */ shown"));
	}

	@Test
	void rejected() {
		final Wiki77_Parser p = new Wiki77_Parser(new HashMap<>());
		// A link to a page missing from the title map throws Err_Runtime.
		assertThrows(Err_Runtime.class, () -> p.parse("[[Missing]]"));
		final Wiki77_Parser once = new Wiki77_Parser();
		once.parse("a");
		// A parser may be used only once.
		assertThrows(RuntimeException.class, () -> once.parse("b"));
	}

	@Test
	void helpers() {
		// The expected result is "Second", with a bare "===" line and a "=== Third" line before
		// it.
		assertEquals("Second", Lib_Wiki77.parseHeadline("===\n=== Third\n== Second ==\ntext"));
		assertNull(Lib_Wiki77.parseHeadline("no headline"));
		assertEquals("", Lib_Wiki77.parseHeadline("= =\ntext"));
		// The text is split at \\ except inside {{{ }}}, where the marker is kept.
		assertEquals(List.of("a", "{{{b\\\\c}}}", "d"), Lib_Wiki77.splitLines("a\\\\{{{b\\\\c}}}\\\\d"));
		assertEquals("a**b", Lib_Wiki77.convertIgnore("a{{{**}}}b"));
	}

}
