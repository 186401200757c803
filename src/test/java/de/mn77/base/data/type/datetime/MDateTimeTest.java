/*
 * Tests the date, time and date-time values. They are built from fields, strings and milliseconds,
 * printed in several formats, moved by adding units across month and year ends, compared by
 * counting differences, and checked for rejecting invalid input. Lib_DateTime helpers for month
 * lengths and names are checked along the way.
 */
package de.mn77.base.data.type.datetime;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.type.datetime.format.FORM_DATE;
import de.mn77.base.error.Err_Runtime;

import org.junit.jupiter.api.Test;

class MDateTimeTest {

	@Test
	void makeCompareComputeFormat() {
		final MDateTime dt = new MDateTime(2021, 2, 13, 9, 12, 15);
		assertEquals("2021-02-13 09:12:15", dt.toString());
		assertEquals("13.02.2021 09:12:15", dt.toStringDE());
		assertEquals("20210213_091215", dt.toStringFileSysSlim());
		assertEquals("2021-02-13 09:12", dt.toStringShort());
		// 13 February 2021 is a Saturday; with 0 for Sunday, as nameDayOfWeek shows below, that is
		// 6.
		assertEquals(6, dt.getDayOfWeek());
		assertEquals("2021-02-13", dt.getDate().toString());
		assertEquals("09:12:15", dt.getTime().toString());
		assertEquals("13.02.2021", dt.getDate().toString(FORM_DATE.GROUP_DE));
		// Parsing the printed form gives back an equal value, and the millisecond value survives a
		// round trip.
		assertTrue(new MDateTime(dt.toString()).isEqual(dt));
		assertEquals(dt.getValueMilliSeconds(), new MDateTime(dt.getValueMilliSeconds()).getValueMilliSeconds());

		final I_DateTime later = dt.getAddDays(16).getAddMinutes(50);
		// 13 February 2021 plus 16 days passes the 28th and lands on 1 March; 50 minutes move
		// 09:12 to 10:02.
		assertEquals("2021-03-01 10:02:15", later.toString());
		assertTrue(later.isGreater(dt));
		assertFalse(dt.isGreater(later));
		assertEquals(16, dt.diffDays(later));
		assertEquals(-16, later.diffDays(dt));
		// 16 days are 384 hours; no whole month is reached, since 1 March is before 13 March.
		assertEquals(16 * 24, dt.diffHours(later));
		assertEquals(0, dt.diffMonths(later));
		// A value made with no argument is the current time, so it lies within two seconds of one
		// made from the clock.
		assertTrue(Math.abs(new MDateTime().diffSeconds(new MDateTime(System.currentTimeMillis()))) < 2);
	}

	@Test
	void monthAndYearEnds() {
		// Adding a month to 31 January clamps to the last day of February, the 29th in a leap year
		// and the 28th otherwise.
		assertEquals("2020-02-29", new MDate(2020, 1, 31).getAddMonths(1).toString());
		assertEquals("2021-02-28", new MDate(2021, 1, 31).getAddMonths(1).toString());
		assertEquals("2020-03-01", new MDate(2020, 2, 28).getAddDays(2).toString());
		assertEquals("2020-12-31", new MDate(2021, 1, 1).getAddDays(-1).toString());
		// 29 February has no match in 2021, so a year later is the 28th.
		assertEquals("2021-02-28 01:00:00", new MDateTime(2020, 2, 29, 1, 0, 0).getAddYears(1).toString());
		assertEquals("2022-01-01 23:30:00", new MDateTime(2021, 12, 31, 23, 30, 0).getAddDays(1).toString());
		// One hour after 23:30 on 31 December carries into the next day and year.
		assertEquals("2022-01-01 00:30:00", new MDateTime(2021, 12, 31, 23, 30, 0).getAddHours(1).toString());
		assertEquals("2021-02-28 10:00:00", new MDateTime(2021, 1, 31, 10, 0, 0).getAddMonths(1).toString());

		// 2000 is a leap year because it is divisible by 400; 1900 is not, being divisible by 100
		// only.
		assertEquals(29, Lib_DateTime.daysOfMonth(2000, 2));
		assertEquals(28, Lib_DateTime.daysOfMonth(1900, 2));
		assertEquals(366, Lib_DateTime.daysOfYear(2024));
		// The month name is parsed in its German abbreviated form.
		assertEquals(3, Lib_DateTime.parseMonth("Mär"));
		assertEquals("Sunday", Lib_DateTime.nameDayOfWeek(0, de.mn77.base.data.constant.LANGUAGE.EN));

		// whole months and years count only once the day (and time) is reached
		assertEquals(11, new MDate(2020, 3, 15).diffMonths(new MDate(2021, 3, 10)));
		assertEquals(-11, new MDate(2021, 3, 10).diffMonths(new MDate(2020, 3, 15)));
		assertEquals(0, new MDate(2020, 5, 10).diffYears(new MDate(2021, 5, 9)));
		// The span covers 29 February 2020, hence 366.
		assertEquals(366, new MDate(2020, 1, 1).diffDays(new MDate(2021, 1, 1)));
		final MDateTime dt = new MDateTime(2020, 3, 15, 12, 0, 0);
		// One second short of twelve months still counts 11, while exactly one year counts 1; 23
		// hours make no whole day.
		assertEquals(11, dt.diffMonths(new MDateTime(2021, 3, 15, 11, 59, 59)));
		assertEquals(1, dt.diffYears(new MDateTime(2021, 3, 15, 12, 0, 0)));
		assertEquals(0, dt.diffDays(new MDateTime(2020, 3, 16, 11, 0, 0)));
	}

	@Test
	void parse() {
		// A German date with a one-digit hour parses, with the seconds set to 0.
		assertEquals("2021-02-13 09:12:00", new MDateTime("13.02.2021 9:12").toString());
		assertEquals("2021-02-13 00:00:00", new MDateTime("2021-02-13").toString());
		// The ".5" fraction after the seconds is read as 500 milliseconds, and toString then
		// prints them.
		final MDateTime ms = new MDateTime("2021-02-13T09:12:15.5");
		assertEquals(500, ms.getMilliSeconds());
		assertTrue(ms.usesMilliSeconds());
		assertEquals("2021-02-13 09:12:15.500", ms.toString());
		// A two-digit year is read as 2021.
		assertEquals("2021-02-13", new MDate("13.02.21").toString());
		// Rejected are 30 February, an hour without minutes, slashes as separators, 29 February in
		// a non-leap year, 31 February and month 13.
		assertThrows(Err_Runtime.class, () -> new MDateTime("2021-02-30 10:00"));
		assertThrows(Err_Runtime.class, () -> new MDateTime("2021-02-13 10"));
		assertThrows(Err_Runtime.class, () -> new MDate("2021/02/13"));
		assertThrows(Err_Runtime.class, () -> new MDate(2021, 2, 29));
		assertThrows(Err_Runtime.class, () -> new MDate("31.2.2026"));
		assertThrows(Err_Runtime.class, () -> new MDate("2026-13-31"));
	}

	@Test
	void timeOfDay() {
		// Only the time of day is kept from the date-time's milliseconds.
		final MTime t = new MTime(new MDateTime(2021, 2, 13, 23, 30, 40).getValueMilliSeconds());
		assertEquals("23:30:40", t.toString());
		// Adding 45 minutes to 23:30:40 wraps past midnight to 00:15:40.
		assertEquals("00:15:40", t.getAddMinutes(45).toString());
		// 40 seconds round the minute up.
		assertEquals("23:31:00", t.toRoundedHHMM().toString());
		assertEquals("233040", t.toStringFileSysSlim());
		// 23 * 3600 + 30 * 60 + 40 = 84640.
		assertEquals(84640, t.getValueSeconds());
		// From 23:30:40 back to 23:00:00 is 30 minutes 40 seconds; the result drops the seconds
		// and gives -30.
		assertEquals(-30, t.diffMinutes(t.getSetHour(23).getSetMinute(0)));
		assertTrue(t.isGreater(t.getAddSeconds(-1)));
		assertTrue(t.isEqual(new MTime(t.getValueMilliSeconds())));
		// Minute 60 is past the last minute of an hour.
		assertThrows(Err_Runtime.class, () -> t.getSetMinute(60));
	}

}
