package com.ly.a13_1_3_Eng;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the program under Robolectric and feeds it the input script named by
 * -Dinput (default src/test/java/com/ly/a13_1_3_Eng/example.txt), one command a line (see README.md).
 * Run it with: mvn test -Dtest=Start -Dinput=src/test/java/com/ly/a13_1_3_Eng/example.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		String input = System.getProperty("input", "src/test/java/com/ly/a13_1_3_Eng/example.txt");
		Host host = new Host();
		host.start();
		report(host);
		try (BufferedReader in = new BufferedReader(new FileReader(input))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty() || line.trim().startsWith("#")) {
					continue;
				}
				System.out.println("> " + line.trim());
				if (!host.command(line)) {
					System.out.println("unknown command: " + line.trim());
				}
				report(host);
				if (host.activity().isFinishing()) {
					System.out.println("program ended");
					break;
				}
			}
		}
		host.stop();
	}

	private void report(Host host) {
		System.out.println("screen: " + MainActivity.getScrMgr().getCurrScreen().getClass().getSimpleName());
	}
}
