/*
 * Builds styled text: bold, italic and color join their arguments into one SpannableStringBuilder
 * and cover all of it with a single style span. isNotEmpty and isNotNull are plain string checks
 * reached through the shared instance.
 */
package com.nordalin.share.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanUtils {
	private static SpanUtils instance;
    public static SpanUtils getInstance(){
    	if (instance==null){
    		instance = new SpanUtils();
    	}
    	return instance;
    }
    	public boolean isNotEmpty(String content) {
    		if (content == null || content.equals("")) {
    			return false;
    		}
    		return true;
    	}
    	public boolean isNotNull(String content) {
    		if (content == null) {
    			return false;
    		}
    		return true;
    	}

	public static CharSequence bold(CharSequence... text) {
		return spanText(text, new StyleSpan(Typeface.BOLD));
	}

	public static CharSequence italic(CharSequence... text) {
		return spanText(text, new StyleSpan(Typeface.ITALIC));
	}

	public static CharSequence color(int color, CharSequence... text) {
		return spanText(text, new ForegroundColorSpan(color));
	}

	/**
	 * The span is first set as a zero-width mark, then the text is appended, then the span is
	 * reset to cover 0..length; bold("ab", "cd") gives "abcd" bold over 0..4. With no text, or
	 * only empty pieces, the length stays 0 and the span is removed instead, because an
	 * exclusive-exclusive span cannot have zero length.
	 */
	private static CharSequence spanText(CharSequence[] input, Object... spanTypes) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		applySpans(builder, spanTypes);
		for (CharSequence charSequence : input) {
			builder.append(charSequence);
		}
		applyRemoveSpans(builder, spanTypes);
		return builder;
	}

	private static void applySpans(Spannable spannable, Object[] spans) {
		for (Object span : spans) {
			spannable.setSpan(span, 0, 0, Spannable.SPAN_MARK_MARK);
		}
	}

	private static void applyRemoveSpans(Spannable spannable, Object[] spans) {
		int length = spannable.length();
		for (Object span : spans) {
			if (length > 0) {
				spannable.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				spannable.removeSpan(span);
			}
		}
	}
}
