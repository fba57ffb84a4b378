package com.bravevio.release1;

public final class R {

	private R() {}

	public static final class mipmap {
		public static int ic_launcher = 0x7f050000;
		
		private mipmap() {}
	}
	
	public static final class string {
		public static int app_name = 0x7f060000;
		
		private string() {}
	}
}
