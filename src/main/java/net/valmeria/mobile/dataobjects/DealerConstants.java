package net.valmeria.mobile.dataobjects;

import net.taltaro.helper.Placeholder;

/**
 * Constants for dealer data.
 */
public class DealerConstants extends Placeholder {
	/**
	 * Identifying code
	 */
	public static int Code = 0xF1;
}
