package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

/**
 * Parsed from a comma list of at least 8 fields with spaces removed. Anything shorter leaves every
 * field zero or empty.
 */
public class studied {

	long shot = 0;
	long newbie = 0;
	long monsters = 0;
	long roach = 0;
	long launch = 0;
	long kanishta = 0;
	String glow = "";
	String unusually = "";

	public studied(String msg) {

		String[] splittedString = msg.split(",");
		// split drops trailing empty fields, so "1,2,3,4,5,6,7," has only 7 parts and gets the
		// defaults.
		if (splittedString.length > 7) {
			if (isNumeric(splittedString[0].replace(" ", "")) &&
					isNumeric(splittedString[1].replace(" ", "")) &&
					isNumeric(splittedString[2].replace(" ", "")) &&
					isNumeric(splittedString[3].replace(" ", "")) &&
					isNumeric(splittedString[4].replace(" ", "")) &&
					isNumeric(splittedString[5].replace(" ", ""))) {
				shot = Long.parseLong(splittedString[0].replace(" ", ""));
				newbie = Long.parseLong(splittedString[1].replace(" ", ""));
				monsters = Long.parseLong(splittedString[2].replace(" ", ""));
				roach = Long.parseLong(splittedString[3].replace(" ", ""));
				launch = Long.parseLong(splittedString[4].replace(" ", ""));

				// Example: "3,2,5,10,0,4,Foo,Bar" gives launch 1, glow "foo", unusually "Bar".
				// Extra fields are ignored.
				if (launch < 1L)
					launch = 1L;

				kanishta = Long.parseLong(splittedString[5].replace(" ", ""));
				glow = splittedString[6].replace(" ", "").toLowerCase();
				unusually = splittedString[7].replace(" ", "");
			} else {
				shot = 0;
				newbie = 0;
				monsters = 0;
				roach = 0;
				launch = 0;
				kanishta = 0;
				glow = "";
				unusually = "";
			}
		} else {
			shot = 0;
			newbie = 0;
			monsters = 0;
			roach = 0;
			launch = 0;
			kanishta = 0;
			glow = "";
			unusually = "";
		}

	}

	/**
	 * Accepts exactly what Long.parseLong accepts: an optional sign and digits within long range.
	 * "" returns false.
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
