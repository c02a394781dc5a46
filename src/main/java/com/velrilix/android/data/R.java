package com.velrilix.android.data;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    // Assigned in a static block so the ids are not compile-time constants
    public static final int tenthGradeName;
    public static final int ninthGradeName;
    public static final int eightGradeName;
    public static final int seventhGradeName;
    public static final int sixthGradeName;

    static {
      tenthGradeName = 2131821385;
      ninthGradeName = 2131821171;
      eightGradeName = 2131820897;
      seventhGradeName = 2131821302;
      sixthGradeName = 2131821306;
    }
  }
}
