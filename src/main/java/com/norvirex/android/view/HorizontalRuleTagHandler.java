/*
 * Handles hr tags during Html parsing: the opening tag appends a newline to the output, and the
 * closing tag covers that final newline with a HorizontalRuleSpan so it draws as a rule.
 */
package com.norvirex.android.view;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class HorizontalRuleTagHandler implements Html.TagHandler {

  @Override
  public void handleTag(boolean opening, String tag, Editable output,
                        XMLReader xmlReader) {
    if (tag.equalsIgnoreCase("hr")) {
      addRule(opening, output);
    }
  }

  private void addRule(boolean opening, Editable output) {
    if (opening) {
      output.insert(output.length(), "\n");
    } else {
      // The span covers only the last character, which is the newline added by the matching
      // opening tag, provided no text was appended between the two tags.
      output.setSpan(new HorizontalRuleSpan(), output.length()
          - "\n".length(), output.length(), 0);
    }
  }
}
