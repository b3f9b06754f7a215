package me.velrelix.bangui;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

public class BanGUIMainTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	private String type(String... lines) {
		// Reset first, so the returned text holds only what these lines printed.
		out.reset();
		for (String line : lines) {
			server.type(line);
		}
		return out.toString();
	}

	@Before
	public void start() throws Exception {
		server = new StandInServer(new PrintStream(out, true));
		server.load();
		type("join Op op", "join Bob", "join Mod bangui.*");
	}

	@Test
	public void gbanOpensTheReasons() {
		assertEquals("[Bob] You do not have the right permissions to use this command!\n", type("Bob /gban Op"));
		assertEquals("[Mod] Usage: /gban <playername>\n[Mod] The player is not online!\n", type("Mod /gban", "Mod /gban Nobody"));
		assertEquals("Mod opened Ban List:\n  0 FEATHER x1 Fly/Speed Hacks!\n  1 DIAMOND_SWORD x1 PvP Hacks\n"
				+ "  2 DIAMOND x1 xRay Hacks\n", type("Mod /gban Bob"));
	}

	@Test
	public void reasonClickOpensTheDays() {
		type("Op /gban Bob");
		// Slot 5 holds nothing in the list shown above, so only the cancel is printed.
		assertEquals("(cancelled)\n", type("Op click 5"));
		String days = type("Op click 0");
		assertTrue(days.contains("Op opened Choose Days:\n  0 STAINED_GLASS_PANE x1 d11 1 Day!\n"));
		assertTrue(days.endsWith("  8 FIREBALL x1 PERMABAN!\n(cancelled)\n"));
	}

	@Test
	public void daysClickBans() {
		Calendar expires = Calendar.getInstance();
		expires.add(Calendar.DATE, 3);
		// Mod's own /gban shows that Op's click still lands in Op's open list; slot 1 picks PvP
		// Hacks.
		type("Op /gban Bob", "Mod /gban Op", "Op click 1");
		assertEquals("Bob was kicked: You have been banned!\n[Mod] Bob got BANNED for HACKING!\n"
				+ "[Op] Bob got BANNED for HACKING!\n(cancelled)\n", type("Op click 2"));
		// Only the date is compared, because the entry also carries hours and minutes.
		assertTrue(type("banlist").startsWith("Bob: PvP Hacks, by Op, until "
				+ new SimpleDateFormat("yyyy-MM-dd").format(expires.getTime())));
		type("Op /gban Mod", "Op click 2", "Op click 8");
		assertTrue(type("banlist").contains("Mod: xRay Hacks, by Op, forever"));
	}

	@Test
	public void gunbanPardons() {
		type("Op /gban Bob", "Op click 0", "Op click 0");
		assertEquals("[Mod] Bob has been unbanned!\n[Mod] The player is not banned!\n", type("Mod /gunban Bob", "Mod /gunban Bob"));
		assertEquals("[Mod] Usage: /gunban <playername>\n", type("Mod /gunban"));
		// Joining again as Op replaces the entry with one that holds no permissions.
		assertEquals("[Op] You do not have the right permissions to use this command!\n", type("join Op", "Op /gunban Bob"));
	}
}
