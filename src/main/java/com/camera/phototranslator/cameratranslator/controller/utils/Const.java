package com.camera.phototranslator.cameratranslator.controller.utils;

public class Const {

    // The system property "translate.url" points the app at another endpoint.
    public static String TRANSLATE_GOOGLE = System.getProperty("translate.url",
            "https://translate.googleapis.com/translate_a/single?client=gtx&ie=UTF-8&oe=UTF-8&dt=t&dj=1");
}
