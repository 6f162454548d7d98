/*
 * Holds text appearance settings: colors for the normal, pressed, disabled and focused states,
 * padding, corner radius, stroke, shadow, TextView-style limits, spacing, alignment, gravity and
 * bold and italic flags. It only stores values, and every setter assigns its field without checks
 * and returns void. The copy constructor duplicates every instance field, which
 * SelectorTextBean.mergeFrom uses to take a style without sharing it.
 */
package ui.selector;

public class TextStyle{
	/**
	 * A plain flag set with setSelected; the copy constructor reads the field directly rather than
	 * calling isSelected.
	 */
	private boolean selected;
	/**文字默认颜色*/
	private int normalColor = 0x20000000;
	/**文字按下颜色*/
	private int pressedColor = 0x20000000;
	/**文字不可用颜色*/ 
	private int disabledColor = 0x20000000;
	/**文字选中颜色*/ 
	private int focusedColor = 0x20000000;
	
	/**左边例偏移量, 缺省0f*/
	private float paddingLeft ;
	/**上边例偏移量，缺省0f*/
	private float paddingTop ;
	/**右边例偏移量, 缺省0f*/
	private float paddingRight ;
	/**下边例偏移量, 缺省0f*/
	private float paddingBottom ;
	
	/**角的半径, 缺省0f*/
	private float cornerRadius ;
	/**描边宽度, 缺省0*/
	private int strokeWidth ;
	/**描边颜色, 缺省0*/
	private int strokeColor ;
	
	/**投影半径, 缺省0f*/
	private float shadowRadius ;
	/**投影Dx, 缺省0f*/
	private float shadowDx ;
	/**投影Dy, 缺省0*/
	private int shadowDy ;
	/**阴影颜色, 缺省0*/
	private int shadowColor ;
	
	/**TextView maxWidth */
	private int maxWidth;  
	/**TextView maxLines */
	private int maxLines;  
	/**TextView ellipsize */
	private int ellipsize;  
	private int maxHeight;  
	/**
	 * Stored as an int, so fractional spacing cannot be held here.
	 */
	private int letterSpacing;  
	/**
	 * Public, like bold, so code can read or write it directly as well as through setItalic and
	 * isItalic.
	 */
	public boolean italic;  
	/**字体像素大小*/
	private int textSize;
	/**TextView地对齐方式, see TEXT_ALIGN_XXXX*/
	private int textAlign;  
	/**TextView lineSpacing */
	private int lineSpacing;
	/**TextView weight */
	private int weight;  
	/**TextView 字体是否加粗*/
	public boolean bold;   
	
	/**内容对齐方式gravity*/
	private int gravity;  
	
    /**
     * Alignment codes 0, 1 and 2 for textAlign; RIGHT is written as 1 << 1, which is 2, and
     * setTextAlign stores any int without checking it against these.
     */
    public static final int TEXT_ALIGN_LEFT       = 0;
    public static final int TEXT_ALIGN_CENTER     = 1;
    public static final int TEXT_ALIGN_RIGHT      = 1 << 1;
	
    /**
     * Codes 0 to 3 for the ellipsize field; setEllipsize stores any int without checking it.
     */
    public static final int ELLIPSIZE_NONE = 0;
    public static final int ELLIPSIZE_START = 1;
    public static final int ELLIPSIZE_MIDDLE = 2;
    public static final int ELLIPSIZE_END = 3;

	

    public boolean isItalic() {
		return italic;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}
	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}
	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}
	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}
	public void setTextAlign(int textAlign) {
		this.textAlign = textAlign;
	}
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}
	public void setEllipsize(int ellipsize) {
		this.ellipsize = ellipsize;
	}
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
	public void setLetterSpacing(int letterSpacing) {
		this.letterSpacing = letterSpacing;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	/**
	 * 文字粗体
	 * @param bold
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
	}
	public void setDisabledColor(int disabledColor) {
		this.disabledColor = disabledColor;
	}
	public void setFocusedColor(int focusedColor) {
		this.focusedColor = focusedColor;
	}
	public void setPressedColor(int pressedColor) {
		this.pressedColor = pressedColor;
	}
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}
	/**
	 * Takes an int while setShadowDx takes a float, so the vertical shadow offset holds whole
	 * numbers only.
	 */
	public void setShadowDy(int shadowDy) {
		this.shadowDy = shadowDy;
	}
	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}
	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
	}
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}
	public void setShadowDx(float shadowDx) {
		this.shadowDx = shadowDx;
	}
	public float getPaddingBottom() {
		return paddingBottom;
	}
	public void setShadowRadius(float shadowRadius) {
		this.shadowRadius = shadowRadius;
	}
	public float getCornerRadius() {
		return cornerRadius;
	}
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	public float getPaddingLeft() {
		return paddingLeft;
	}
	public void setItalic(boolean italic) {
		this.italic = italic;
	}
	public float getPaddingTop() {
		return paddingTop;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public float getPaddingRight() {
		return paddingRight;
	}
	public int getTextAlign() {
		return textAlign;
	}
	public int getMaxWidth() {
		return maxWidth;
	}
	public int getMaxLines() {
		return maxLines;
	}
	public int getEllipsize() {
		return ellipsize;
	}
	public int getMaxHeight() {
		return maxHeight;
	}
	public int getLetterSpacing() {
		return letterSpacing;
	}
	public int getTextSize() {
		return textSize;
	}
	public int getLineSpacing() {
		return lineSpacing;
	}
	public int getWeight() {
		return weight;
	}
	public int getDisabledColor() {
		return disabledColor;
	}
	public int getFocusedColor() {
		return focusedColor;
	}
	public int getPressedColor() {
		return pressedColor;
	}
	public int getGravity() {
		return gravity;
	}
	public int getShadowDy() {
		return shadowDy;
	}
	public int getShadowColor() {
		return shadowColor;
	}
	/**
	 * 正常颜色
	 * @return
	 */
	public int getNormalColor() {
		return normalColor;
	}
	public int getStrokeColor() {
		return strokeColor;
	}
	public float getShadowDx() {
		return shadowDx;
	}
	/**
	 * 阴影半径
	 * @return
	 */
	public float getShadowRadius() {
		return shadowRadius;
	}
	public int getStrokeWidth() {
		return strokeWidth;
	}
	public boolean isBold() {
		return bold;
	}
	
	/**
	 * These indices interleave default and selected drawables for each side, with even numbers for
	 * default and odd numbers for selected, in the order left, top, right, bottom; for example, 5
	 * is the selected right drawable. SelectorTextBean.getResIds lists all four defaults first, so
	 * its index 1 is the default top.
	 */
	public static final int INDEX_SRC_LEFT     = 0;	//默认左边图标索引
	public static final int INDEX_SELECT_LEFT  = 1;	//选中左边图标索引
	public static final int INDEX_SRC_TOP      = 2;	//默认顶边图标索引
	public static final int INDEX_SELECT_TOP   = 3;	//选中顶边图标索引
	public static final int INDEX_SRC_RIGHT    = 4;	//默认右边图标索引
	public static final int INDEX_SELECT_RIGHT = 5;	//选中右边图标索引
	public static final int INDEX_SRC_BOTTOM   = 6;	//默认底边图标索引
	public static final int INDEX_SELECT_BOTTOM   = 7;	//选中底边图标索引


	/**
	 * Leaves the four state colors at their shared non-zero default and every other field at 0 or
	 * false.
	 */
	public TextStyle() {
	}
	/**
	 * 复制style内容到当前TextStyle
	 * @param style  TextStyle
	 */
	public TextStyle(TextStyle style){
		// A null source returns early, which leaves the same defaults as the no-argument
		// constructor.
		if(style==null)return; 
		     // Every field is a primitive copied by value, so the new style shares nothing with
		     // the source.
		     setSelected (style.selected );
			 setNormalColor (style.getNormalColor ());
			 setPressedColor (style.getPressedColor ());
			 setDisabledColor (style.getDisabledColor ());
			 setFocusedColor (style.getFocusedColor ());
	        
	        setPaddingLeft(style.getPaddingLeft ());
			setPaddingTop (style.getPaddingTop ());
			setPaddingRight (style.getPaddingRight ());
			setPaddingBottom (style.getPaddingBottom ());

			setCornerRadius (style.getCornerRadius());
			setStrokeWidth (style.getStrokeWidth());
			setStrokeColor (style.getStrokeColor());

			setShadowRadius (style.getShadowRadius());
			setShadowDx (style.getShadowDx());
			setShadowColor (style.getShadowColor());
			setShadowDy (style.getShadowDy());

			setTextSize (style.getTextSize());
			setTextAlign (style.getTextAlign());
			setMaxLines (style.getMaxLines());
			setEllipsize (style.getEllipsize());
			setLetterSpacing (style.getLetterSpacing());
			setLineSpacing (style.getLineSpacing());
			setMaxWidth (style.getMaxWidth());
			setMaxHeight (style.getMaxHeight());

			setWeight (style.getWeight());
		
			setBold(style.isBold());
			setGravity(style.getGravity());
			setItalic(style.isItalic());

    }
    
    
}
