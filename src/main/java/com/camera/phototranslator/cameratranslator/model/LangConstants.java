package com.camera.phototranslator.cameratranslator.model;

import com.camera.phototranslator.cameratranslator.R;

public class LangConstants {

    // Aligned: the three arrays are read at the same index.
    public static final String[] arrCode = {"en", "fr", "de", "es", "ja"};

    public static final int[] arrFlag = {R.drawable.flag_en, R.drawable.flag_fr, R.drawable.flag_de,
            R.drawable.flag_es, R.drawable.flag_ja};

    public static final String[] arrLang = {"English", "French", "German", "Spanish", "Japanese"};
}
