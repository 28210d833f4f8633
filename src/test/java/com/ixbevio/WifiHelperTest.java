/*
 * Checks WifiHelper's mapping from a frequency in MHz to a Wi-Fi channel, and to a three-value
 * channel array, against known frequencies.
 */
package com.ixbevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fensaro.helper.WifiHelper;

import org.junit.Test;

public class WifiHelperTest extends AppTest {

	@Test
	public void channelsFollowTheFrequencyTable() {
		assertEquals(1, WifiHelper.getChannel(2412));
		assertEquals(13, WifiHelper.getChannel(2472));
		assertEquals(14, WifiHelper.getChannel(2484));
		// A 5 GHz frequency gives channel 0 here, and its array below is {0, 1, 2}.
		assertEquals(0, WifiHelper.getChannel(5180));
		assertArrayEquals(new int[] { 4, 6, 8 }, WifiHelper.getArrChannel(2437));
		assertArrayEquals(new int[] { 12, 14, 15 }, WifiHelper.getArrChannel(2484));
		assertArrayEquals(new int[] { 0, 1, 2 }, WifiHelper.getArrChannel(5180));
	}
}
