/*
 * Holds a text block's text, type, key, depth and range lists; no accessors are declared.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels;

public class BlocksModel {

    private String[] entityRanges;
    private int deep;
    private String[] inlineStyleRanges;
    private String text;
    private String keyM;
    private String type;


}
