/*
 * Keeps one SpannableStringBuilder and applies text-wide styling to it: each setter records its
 * value in a field and, for size, typeface, colors, alpha, shadow, bold, italic, underline and
 * strikethrough, also sets a span over the whole current text. applySpan first removes spans of
 * the same class, so each of those effects holds one span, while toggleSpan and applyStyleSpan add
 * or remove spans and rely on the setters' equality guards to avoid stacking duplicates. Many
 * other properties, such as alignment, margins, stroke and line spacing, are only stored here for
 * callers to read through getters. setText swaps the content and, when no plain text was set
 * before, re-applies size, typeface and foreground color to the new text.
 */
package com.ralsato.graft.blend.delegate;

import android.graphics.BlurMaskFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import app.span.AlphaSpan;
import app.span.TypefaceSpan;
import app.span.ShadowSpan;

import com.ralsato.graft.blend.span.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于对字体属性的统一设置，通过对StyledText的属性设置，应用到全部文字上
 */
public class StyledText {

    /**
     * Assigned by resetStyles to the foreground, decoration and background colors.
     */
    private static final int UNSET_COLOR = 0xFEFFFFFF;
    /**
     * Created once in a constructor and never replaced; getSpannable hands out this same instance.
     */
    private final SpannableStringBuilder spannable;//实际持有经过变化的样式文字对象
    private CharSequence plainText;//原始的文字，不带有样式

    /**
     * Passed as the flags argument to every setSpan call in this class.
     */
    private int spanFlags;
    /**
     * Defaults to 255 and is re-applied by every setForegroundColor call.
     */
    private int alpha = 255;
    private int foregroundColor;
    private int backgroundColor;
    private int textSize;
    private boolean strikethrough;
    private boolean underline;
    private boolean subscript;
    private boolean superscript;
    private boolean bold;
    private boolean italic;
    private boolean autoFit;
    private boolean allCaps;//是否全部大写
    private boolean gradientEnabled;
    private String fontFamily;
    private Typeface typeface;
    private String url;
    private Layout.Alignment alignment;
    private int lineSpacing;
    private int strokeColor;
    private int outlineColor;
    private int decorationColor;
    private int outlineWidth;
    private int strokeWidth;
    private int shadowColor;
    private float shadowDx;
    private float shadowRadius;
    private float shadowDy;

    private int textScale;
    private int baselineShift;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private ClickableSpan clickableSpan;
    private float letterSpacing;
    private int indent;
    private BlurMaskFilter.Blur blurStyle;
    private int marginLeft;
    private int marginRight;
    private Shader shader;
    private Object[] tags;

    public StyledText() {
        spannable = new SpannableStringBuilder();
    }

    public StyledText(String plainText) {
        this.plainText = plainText;
        spannable = new SpannableStringBuilder(plainText);
    }

    //重置样式
    private void resetStyles() {
        spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        foregroundColor = UNSET_COLOR;
        decorationColor = UNSET_COLOR;
        backgroundColor = UNSET_COLOR;

        strokeColor = -1;
        strokeWidth = UNSET_COLOR;
        outlineColor = 0xFFFFFFFF;
        textSize = -1;
        lineSpacingMultiplier = -1;
        lineSpacingExtra = -1;
        strikethrough = false;
        underline = false;
        subscript = false;
        superscript = false;
        bold = false;
        italic = false;
        allCaps = false;
        fontFamily = null;
        typeface = null;
        alignment = null;
        lineSpacing = -1;
        clickableSpan = null;
        url = null;
        letterSpacing = -1;
        shader = null;
        shadowDx = -1;
        tags = null;
    }

    /**
     * Returns the development-time invocation location.
     *
     * @return the stack-trace lines followed by the calling class and method.
     */
    private static Object[] getCallerStack() {
        // One entry per stack frame, formatted as class, tab, then file and line in parentheses,
        // ending with a newline.
        List<Object> tags = new ArrayList<>();
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement itemStack : stackTrace) {
            tags.add(itemStack.getClassName() + "\t(" + itemStack.getFileName() + ":" + itemStack.getLineNumber() + ")\n");
        }
        // Reads index 1, so the stack trace must have at least two frames.
        StackTraceElement frame = stackTrace[1];
        String correctlyString = null;
        // Walks outward from index 1 and stops at the first frame whose class differs from that
        // frame's class, giving the first caller outside it.
        for (int index = 1; index < stackTrace.length; index++) {
            StackTraceElement current = stackTrace[index];
            if (!current.getClassName().equals(frame.getClassName())) {
                correctlyString = current.getClassName() + "." + current.getMethodName();
                break;
            }
        }
        // The last element is "Class.method" of that caller, or of frame 1 when every frame
        // belongs to the same class.
        tags.add(correctlyString != null ? correctlyString : frame.getClassName() + "." + frame.getMethodName());
        return tags.toArray();
    }

    public BlurMaskFilter.Blur getBlurStyle() {
        return blurStyle;
    }

    /**
     * 设置文字风格，如加粗、倾斜
     */
    public void setStyle(int style, boolean flag) {
        applyStyleSpan(new StyleSpan(style), flag);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 应用风格效果
     *
     * @param span 风格
     * @param flag 是否应用或取消应用
     */
    public void applyStyleSpan(StyleSpan span, boolean flag) {
        // Adding does not remove an existing span of the same style, so calling this twice with
        // true stacks two spans; setBold and setItalic guard against that.
        if (flag) {
            spannable.setSpan(span, 0, getLength(), spanFlags);
        } else {
            // Removal matches on style value, so clearing Typeface.BOLD leaves any ITALIC
            // StyleSpan in place.
            StyleSpan[] spans = spannable.getSpans(0, getLength(), StyleSpan.class);
            for (StyleSpan itemSpan : spans) {
                if (itemSpan.getStyle() == span.getStyle()) {
                    spannable.removeSpan(itemSpan);
                }
            }
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the flag is stored; no span is set on the spannable here.
     */
    public void setSuperscript(boolean superscript) {
        this.superscript = superscript;

    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setSubscript(boolean subscript) {
        this.subscript = subscript;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    /**
     * 改变原始文字内容
     */
    public void setText(CharSequence plainText) {
        // Replaces the whole range, so getLength afterwards is the new text's length.
        spannable.replace(0, spannable.length(), plainText);
        if (TextUtils.isEmpty(this.plainText)) {//原始文字未设置过，那么还是设置回之前应用过的样式
            // Example: a default-constructed object given setTextSize(40) while empty, then
            // setText("abc"), gets an AbsoluteSizeSpan(40) over 0..3 here because plainText was
            // still null.
            setTextSize(textSize);
            setTypeface(typeface);
            setForegroundColor(foregroundColor);
        }
        this.plainText = plainText;
    }

    public boolean isBold() {
        return bold;
    }

    public void setTypeface(Typeface typeface) {
        // A null typeface leaves both the field and any existing TypefaceSpan unchanged.
        if (typeface == null) {
            return;
        }
        this.typeface = typeface;
        applySpan(new TypefaceSpan(typeface));
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    /**
     * 设置是否要显示下划线
     *
     * @param underline true 显示，false不显示
     */
    public void setUnderline(boolean underline) {
        // The equality check matters because toggleSpan only adds on true; without it a repeated
        // true would add a second UnderlineSpan.
        if (underline == this.underline) {
            return;
        }
        this.underline = underline;
        toggleSpan(new UnderlineSpan(), this.underline);
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    /**
     * 设置URL
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isItalic() {
        return italic;
    }

    /**
     * 行间距
     *
     * @param lineSpacing 行间距
     */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public void setLineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public boolean isSuperscript() {
        return superscript;
    }

    public boolean isSubscript() {
        return subscript;
    }

    public boolean isUnderline() {
        return underline;
    }

    /**
     * Every whole-text span uses this length at the moment of its call.
     */
    public int getLength() {
        return spannable.length();
    }

    public void removeBackgroundColor() {
        removeSpansOf(BackgroundColorSpan.class);
    }

    /**
     * 清除某种效果
     *
     * @param clazz 效果
     */
    public void removeSpansOf(Class clazz) {
        // getSpans returns spans of the given class within 0..length, and each is removed.
        for (Object obj : spannable.getSpans(0, getLength(), clazz)) {
            spannable.removeSpan(obj);
        }
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * 设置文字透明度
     *
     * @param alpha 透明度0~255
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // applySpan replaces any earlier AlphaSpan, so only the latest alpha is present.
        applySpan(new AlphaSpan(alpha));
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        applySpan(new BackgroundColorSpan(backgroundColor));
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setBold(boolean bold) {
        // Skipping when unchanged prevents a second bold StyleSpan, since applyStyleSpan adds
        // without removing.
        if (bold == this.bold) {
            return;
        }
        this.bold = bold;
        setStyle(Typeface.BOLD, this.bold);
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setDecorationColor(int decorationColor) {
        this.decorationColor = decorationColor;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * Returns the live builder, so changes a caller makes to it alter this object's text and
     * spans.
     */
    public SpannableStringBuilder getSpannable() {
        return spannable;
    }

    public void setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
    }

    public int getIndent() {
        return indent;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Replaces any earlier AbsoluteSizeSpan, so one size covers the whole text.
        applySpan(new AbsoluteSizeSpan(textSize));
    }

    public int getDecorationColor() {
        return decorationColor;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        applySpan(new ForegroundColorSpan(this.foregroundColor));
        // Re-applies the stored alpha after the color span, so a new color keeps the current
        // transparency.
        setAlpha(alpha);
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setItalic(boolean italic) {
        if (italic == this.italic) {
            return;
        }
        this.italic = italic;
        setStyle(Typeface.ITALIC, this.italic);
    }

    public ClickableSpan getClickableSpan() {
        return clickableSpan;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextScale(int textScale) {
        this.textScale = textScale;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // Each shadow setter rebuilds a ShadowSpan from all five current shadow fields and
        // replaces the previous one, so changing one value keeps the others.
        applySpan(new ShadowSpan(gradientEnabled, shadowDx, shadowDy, shadowRadius, this.shadowColor));
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        applySpan(new ShadowSpan(gradientEnabled, shadowDx, shadowDy, shadowRadius, this.shadowColor));
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        applySpan(new ShadowSpan(gradientEnabled, shadowDx, shadowDy, this.shadowRadius, this.shadowColor));
    }

    public int getTextScale() {
        return textScale;
    }

    /**
     * The argument order here (color, dy, radius, dx) differs from the ShadowSpan constructor
     * order (gradient, dx, dy, radius, color); e.g. setShadow(c, 2f, 4f, 1f) yields dx 1, dy 2,
     * radius 4.
     */
    public void setShadow(int rgb, float shadowDy, float shadowRadius, float shadowDx) {
        this.shadowColor = rgb;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        applySpan(new ShadowSpan(gradientEnabled, shadowDx, shadowDy, shadowRadius, this.shadowColor));
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        applySpan(new ShadowSpan(gradientEnabled, shadowDx, shadowDy, shadowRadius, this.shadowColor));
    }

    public Shader getShader() {
        return shader;
    }

    public void setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        applySpan(new ShadowSpan(gradientEnabled, shadowDx, shadowDy, shadowRadius, this.shadowColor));
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * 应用到全部范围内容，原始文字
     */
    public void applySpan(Object span) {
        // Clearing spans of the new span's class first keeps one span of each kind over the text.
        removeSpansOf(span.getClass());
        spannable.setSpan(span,
                0, getLength(), spanFlags);
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void toggleSpan(Object span, boolean flag) {
        // Removing clears every span of that class; adding does not remove earlier ones, so
        // callers must avoid repeated true calls.
        if (!flag) {
            removeSpansOf(span.getClass());
        } else {
            spannable.setSpan(span,
                    0, getLength(), spanFlags);
        }
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * Stores the array as given; nothing in this class reads it except getTags.
     */
    public void setTags(Object[] tags) {
        this.tags = tags;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setStrikethrough(boolean strikethrough) {
        if (strikethrough == this.strikethrough) {
            return;
        }
        this.strikethrough = strikethrough;
        toggleSpan(new StrikethroughSpan(), this.strikethrough);
    }

    public Object[] getTags() {
        return tags;
    }

    //baseLine偏移量
    public void setBaselineShift(int baselineShift) {
        this.baselineShift = baselineShift;
    }

    //baseLine偏移量
    public int getBaselineShift() {
        return baselineShift;
    }

    /**
     * Only stored; no span is set for it here.
     */
    public void setBlurStyle(BlurMaskFilter.Blur blurStyle) {
        this.blurStyle = blurStyle;
    }

}
