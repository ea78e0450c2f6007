package com.elrodor.batterydoctor4android.data;

public class ConstantData {

	/** bytes as text: units of 1000 (kB, MB...) when si, of 1024 (KiB, MiB...) otherwise */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		// exp is the largest power of unit not above bytes: 1500000 with si gives exp 2, so "1.5
		// MB".
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), prefix);
	}
}
