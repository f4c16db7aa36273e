/*
 * Parses a comma-separated style descriptor into a font type key and a size key, and keeps the raw
 * string in style. Tokens are compared whole, so spaces around commas stop a match. fontType is
 * always set, because every branch ends on a value. fontSizes stays null when no size token
 * matches.
 */
package com.dalnenia.nunchee.fx.core.themes

import java.io.Serializable

class NuncheeStyle(colorString: String) : Serializable
{
    var style: String? = null
    var fontType: String? = null
    var fontSizes: String? = null

    init
    {
        style = colorString
        // Lower-casing makes the weight and italic tokens case-insensitive; for example,
        // "Italic,Bold,H2" gives [italic, bold, h2] and ends as FONT_ITALIC_BOLD.
        val styleFinded = colorString.toLowerCase().split(",")
        if(styleFinded.contains("italic").not())
        {
            // When several weights are given, light wins over bold and bold wins over semibold; no
            // weight gives the plain regular face.
            if(styleFinded.contains("light").or(styleFinded.contains("bold")).or(styleFinded.contains("semibold")).not())
            {
                fontType = "FONT_REGULAR"
            }
            else if (styleFinded.contains("light"))
            {
                fontType = "FONT_REGULAR_LIGHT"
            }
            else if (styleFinded.contains("bold"))
            {
                fontType = "FONT_REGULAR_BOLD"
            }
            else if (styleFinded.contains("semibold"))
            {
                fontType = "FONT_REGULAR_SEMIBOLD"
            }
        }

        if(styleFinded.contains("italic"))
        {
            if(styleFinded.contains("light").or(styleFinded.contains("bold")).or(styleFinded.contains("semibold")).not())
            {
                fontType = "FONT_ITALIC"
            }
            else if (styleFinded.contains("light"))
            {
                fontType = "FONT_ITALIC_LIGHT"
            }
            else if (styleFinded.contains("bold"))
            {
                fontType = "FONT_ITALIC_BOLD"
            }
            else if (styleFinded.contains("semibold"))
            {
                fontType = "FONT_ITALIC_SEMIBOLD"
            }
        }

        // capitalize only upper-cases the first character. A size token therefore matches when
        // written in upper case, or in lower case only when it is the first token: "h3,bold" gives
        // H3.
        val sizes = colorString.capitalize().split(",")
        // Sizes are tried in this order, so with both XH1 and H1 present, XH1 is kept.
        if(sizes.contains("XH1"))
        {
            fontSizes = "XH1"
        }
        else if (sizes.contains("XH2"))
        {
            fontSizes = "XH2"
        }
        else if (sizes.contains("H1"))
        {
            fontSizes = "H1"
        }
        else if (sizes.contains("H2"))
        {
            fontSizes = "H2"
        }
        else if (sizes.contains("H3"))
        {
            fontSizes = "H3"
        }
        else if (sizes.contains("H4"))
        {
            fontSizes = "H4"
        }
        else if (sizes.contains("H5"))
        {
            fontSizes = "H5"
        }
        else if (sizes.contains("H6"))
        {
            fontSizes = "H6"
        }
        else if (sizes.contains("H7"))
        {
            fontSizes = "H7"
        }


    }
}
