package com.example.icee;

/**
 * Resource objects generated from your resources files. <br/>
 * Class全包名: [com.example.icee.R]
 * <p/>
 */
public final class R {

    public static final class string {
        public static final int action_settings = 0x7f050002;
        public static final int app_name = 0x7f050000;
        public static final int hello_world = 0x7f050001;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f02001a;
    }

}
