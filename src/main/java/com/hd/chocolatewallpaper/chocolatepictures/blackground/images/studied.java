/*
 * Parses a comma-separated ad config into six numbers, a network name and a placement id. Fewer
 * than eight fields, or any of the first six not parsing as a long once spaces are removed, leaves
 * every field at zero or "".
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

public class studied {

	long maxShows = 0;
	long delayMillis = 0;
	long maxEvents = 0;
	long prefix = 0;
	long interval = 0;
	long limit = 0;
	String network = "";
	String placementId = "";

	public studied(String msg) {

		// msg must be non-null; callers replace null with "". split drops trailing empty fields,
		// so "1,2,3,4,5,6,x," yields seven parts and takes the defaults.
		String[] splittedString = msg.split(",");
		if (splittedString.length > 7) {
			if (isNumeric(splittedString[0].replace(" ", "")) &&
					isNumeric(splittedString[1].replace(" ", "")) &&
					isNumeric(splittedString[2].replace(" ", "")) &&
					isNumeric(splittedString[3].replace(" ", "")) &&
					isNumeric(splittedString[4].replace(" ", "")) &&
					isNumeric(splittedString[5].replace(" ", ""))) {
				maxShows = Long.parseLong(splittedString[0].replace(" ", ""));
				delayMillis = Long.parseLong(splittedString[1].replace(" ", ""));
				maxEvents = Long.parseLong(splittedString[2].replace(" ", ""));
				prefix = Long.parseLong(splittedString[3].replace(" ", ""));
				interval = Long.parseLong(splittedString[4].replace(" ", ""));

				// Example: "3,2,5,10,0,4,Foo,Bar" gives interval 1, network "foo", placementId "Bar".
				// Extra fields are ignored.
				if (interval < 1L)
					interval = 1L;

				limit = Long.parseLong(splittedString[5].replace(" ", ""));
				network = splittedString[6].replace(" ", "").toLowerCase();
				placementId = splittedString[7].replace(" ", "");
			} else {
				// A non-numeric field among the first six resets every value, even those that
				// parsed.
				maxShows = 0;
				delayMillis = 0;
				maxEvents = 0;
				prefix = 0;
				interval = 0;
				limit = 0;
				network = "";
				placementId = "";
			}
		} else {
			maxShows = 0;
			delayMillis = 0;
			maxEvents = 0;
			prefix = 0;
			interval = 0;
			limit = 0;
			network = "";
			placementId = "";
		}

	}

	/**
	 * True when Long.parseLong accepts the string. "-5" passes, while "1.5" and values beyond the
	 * long range fail.
	 */
	public boolean isNumeric(String s) {
		try {
			Long.parseLong(s);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

}
