/*
 * Describes how one selectable text item looks in its default and selected states: title resource,
 * per-side drawable ids, background ids, drawable size, drawable and text tints, visibility, a
 * custom flag and a TextStyle. Setters return this so calls can chain, and mergeFrom lays another
 * bean over this one, taking only the values the source has set. Zero counts as unset for ids and
 * tints, and -1 also counts as unset for ids and sizes.
 */
package ui.selector;

import androidx.annotation.NonNull;

public class SelectorTextBean {

	private int titleRes;							//标题资源id
	
	private int srcDrawLeftResId;					//默认左边图标资源id
	private int selectDrawLeftResId;				//选中左边图标资源id
	
	private int srcDrawTopResId;					//默认顶边图标资源id
	private int selectDrawTopResId;					//选中顶边图标资源id
	
	private int srcDrawBottomResId;				//默认底边图标资源id
	private int selectDrawBottomResId;				//选中底边图标资源id

	private int srcDrawRightResId;					//默认右边图标资源id
	private int selectDrawRightResId;				//选中右边图标资源id

	private int backgroudResId;						//默认背景资源id
	private int selectBackgroudResId;				//选中背景图标资源id

	private int drawableWidth = -1;						//图片宽度,-1为图片显示默认宽度
	private int drawableHeight = -1;						//图片高度,-1为图片显示默认高度
	
	/**
	 * mergeFrom never copies a tint of 0, so 0 cannot overwrite a tint set earlier.
	 */
	private int srcDTint = 0;						//默认drawable着色
	private int selectDTint = 0;						//选中drawable着色

	private int srcTTint = 0;						//默认text着色
	private int selectTTint = 0;						//选中text着色
	
	private boolean custom;							//自定义标签
	private boolean visible = true;
	/**
	 * May stay null until getStyle creates one on demand.
	 */
	private TextStyle style;

	public SelectorTextBean() {
	}

	/**
	 * Stores the given reference without copying it and, unlike the other setters, returns void;
	 * passing null lets the next getStyle build a fresh default.
	 */
	public void setStyle(TextStyle style) {
		this.style = style;
	}
	/**
	 * 选中背景图
	 * @param selectBackgroudResId
	 * @return
	 */
	public SelectorTextBean setSelectBackgroundResId(int selectBackgroudResId) {
		this.selectBackgroudResId = selectBackgroudResId;
		return this;
	}
	/**
	 * 选中左,上,右,下颜色
	 * @param selectDTint
	 * @return
	 */
	public SelectorTextBean setSelectDTint(int selectDTint) {
		this.selectDTint = selectDTint;
		return this;
	}




	public SelectorTextBean setSelectDrawBottomResId(int selectDrawBottomResId) {
		this.selectDrawBottomResId = selectDrawBottomResId;
		return this;
	}
	/**
	 * 选中左,上,右,下图
	 * @param selectDrawLeftResId
	 * @return
	 */
	public SelectorTextBean setSelectDrawLeftResId(int selectDrawLeftResId) {
		this.selectDrawLeftResId = selectDrawLeftResId;
		return this;
	}
	public SelectorTextBean setSelectDrawRightResId(int selectDrawRightResId) {
		this.selectDrawRightResId = selectDrawRightResId;
		return this;
	}
	public SelectorTextBean setSelectDrawTopResId(int selectDrawTopResId) {
		this.selectDrawTopResId = selectDrawTopResId;
		return this;
	}
	public SelectorTextBean setSelectTTint(int selectTTint) {
		this.selectTTint = selectTTint;
		return this;
	}
	public SelectorTextBean setSrcDTint(int srcDTint) {
		this.srcDTint = srcDTint;
		return this;
	}
	/**
	 * 默认左,上,右,下图
	 * @param srcDrawLeftResId
	 * @return
	 */
	public SelectorTextBean setSrcDrawLeftResId(int srcDrawLeftResId) {
		this.srcDrawLeftResId = srcDrawLeftResId;
		return this;
	}
	public SelectorTextBean setSrcDrawBottomResId(int srcDrawBottomResId) {
		this.srcDrawBottomResId = srcDrawBottomResId;
		return this;
	}
	public SelectorTextBean setSrcDrawRightResId(int srcDrawRightResId) {
		this.srcDrawRightResId = srcDrawRightResId;
		return this;
	}
	public SelectorTextBean setSrcDrawTopResId(int srcDrawTopResId) {
		this.srcDrawTopResId = srcDrawTopResId;
		return this;
	}
	public SelectorTextBean setSrcTTint(int srcTTint) {
		this.srcTTint = srcTTint;
		return this;
	}
	public SelectorTextBean setTitleRes(int title) {
		this.titleRes = title;
		return this;
	}
	public SelectorTextBean setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}
	
    
    /**
     * Sets only the title; every other field keeps its default, including visible as true and both
     * drawable sizes as -1.
     */
    public SelectorTextBean(int t) {
    	titleRes = t;
    }
    
    public int getTitleRes() {
		return titleRes;
	}
    public int getBackgroudResId() {
		return backgroudResId;
	}
    /**
     * Returns a new array on each call: indices 0 to 3 hold the default left, top, right and
     * bottom drawables, and 4 to 7 hold the selected ones in the same order.
     */
    public int [] getResIds(){
    	return new int[]{srcDrawLeftResId,srcDrawTopResId,
    			srcDrawRightResId,srcDrawBottomResId,
    			selectDrawLeftResId,selectDrawTopResId,
    			selectDrawRightResId,selectDrawBottomResId};
    }
    
    public int getDrawableHeight() {
		return drawableHeight;
	}
    /**
     * Creates and stores a TextStyle on the first call, so it never returns null; the returned
     * object belongs to this bean, so changes to it show up here.
     */
    public TextStyle getStyle() {
    	if(style==null)
    		style=new TextStyle();
		return style;
	}
    public int getSelectBackgroudResId() {
		return selectBackgroudResId;
	}
    /**
     * Returns -1 when no width has been set, otherwise the positive width given to
     * setDrawableWidth.
     */
    public int getDrawableWidth() {
    	
		return drawableWidth;
	}
    public int getSelectDrawTopResId() {
		return selectDrawTopResId;
	}
    public int getSelectDrawLeftResId() {
		return selectDrawLeftResId;
	}
    public int getSelectDrawRightResId() {
		return selectDrawRightResId;
	}
    public int getSelectDrawBottomResId() {
		return selectDrawBottomResId;
	}
     public int getSelectDTint() {
		return selectDTint;
	}
    public int getSelectTTint() {
		return selectTTint;
	}
    public int getSrcDTint() {
		return srcDTint;
	}
    public int getSrcDrawLeftResId() {
		return srcDrawLeftResId;
	}
    public int getSrcDrawBottomResId() {
		return srcDrawBottomResId;
	}
    public int getSrcDrawRightResId() {
		return srcDrawRightResId;
	}
    public int getSrcDrawTopResId() {
		return srcDrawTopResId;
	}
    public int getSrcTTint() {
		return srcTTint;
	}
    

    public boolean isCustom() {
		return custom;
	}
    
    public boolean isVisible() {
		return visible;
	}
    
    public SelectorTextBean setBackgroundResId(int backgroudResId) {
		this.backgroudResId = backgroudResId;
		return this;
	}


	/**
	 * Lists ids, sizes and tints only; custom, visible and style are left out.
	 */
	@Override
	@NonNull
	public String toString(){
		return "SelTextBean{"
				+ "titleRes=" + titleRes 
				+ ", srcDrawLeftResId=" + srcDrawLeftResId
				+ ", selectDrawLeftResId=" + selectDrawLeftResId
				+ ", srcDrawTopResId=" + srcDrawTopResId   
				+ ", selectDrawTopResId=" + selectDrawTopResId
				+ ", srcDrawBottomResId=" + srcDrawBottomResId
				+ ", selectDrawBottomResId=" + selectDrawBottomResId
				+ ", srcDrawRightResId=" + srcDrawRightResId 
				+ ", selectDrawRightResId=" + selectDrawRightResId
				+ ", backgroudResId=" + backgroudResId
				+ ", selectBackgroudResId=" + selectBackgroudResId 
				
				+ ", drawableWidth=" + drawableWidth 
				+ ", drawableHeight=" + drawableHeight
				
				+ ", srcDTint=" + srcDTint
				+ ", selectDTint=" + selectDTint
				+ ", srcTTint=" + srcTTint
				+ ", selectTTint=" + selectTTint
				+ "}";
	}

	/**
	 * 图片宽度,不大于0时,使用默认宽度
	 * @return
	 */
	public SelectorTextBean setDrawableWidth(int width) {
		// For example, 0 and -5 both store -1, while 48 stores 48.
		if(width<=0)
		drawableWidth = -1;
		else 
		drawableWidth = width;
		return this;
	}
	
	/**
	 * 图片高度,不大于0时,使用默认高度
	 * @return
	 */
	public SelectorTextBean setDrawableHeight(int height) {
		if(height<=0)
		drawableHeight = -1;
		else 
		drawableHeight = height;
		return this;
	}
	/**
	 * 自定义
	 * @return
	 */
	public SelectorTextBean setCustom(boolean isCustom) {
		this.custom = isCustom;
		return this;
	}
	
	/**
	 * 复制byBean内容到当前SelectorTextBean
	 * @param byBean  SelectorTextBean
	 */
	public SelectorTextBean mergeFrom(SelectorTextBean byBean){
		// Each id is copied only when the source value is neither 0 nor -1, so unset source fields
		// leave this bean's values alone. A null byBean throws NullPointerException at this first
		// getter.
		if(byBean.getTitleRes()!=0&&byBean.getTitleRes()!=-1)
		    this.setTitleRes (byBean.getTitleRes());
		
		if(byBean.getSrcDrawLeftResId()!=0&&byBean.getSrcDrawLeftResId()!=-1)
		    this.setSrcDrawLeftResId (byBean.getSrcDrawLeftResId());
		
		if(byBean.getSelectDrawLeftResId()!=0&&byBean.getSelectDrawLeftResId()!=-1)
		    this.setSelectDrawLeftResId (byBean.getSelectDrawLeftResId());
		
		if(byBean.getSrcDrawTopResId()!=0&&byBean.getSrcDrawTopResId()!=-1)
		    this.setSrcDrawTopResId (byBean.getSrcDrawTopResId());
		
		if(byBean.getSelectDrawTopResId()!=0&&byBean.getSelectDrawTopResId()!=-1)
		    this.setSelectDrawTopResId (byBean.getSelectDrawTopResId());
		
		if(byBean.getSrcDrawBottomResId()!=0&&byBean.getSrcDrawBottomResId()!=-1)
		    this.setSrcDrawBottomResId (byBean.getSrcDrawBottomResId());
		
		if(byBean.getSelectDrawBottomResId()!=0&&byBean.getSelectDrawBottomResId()!=-1)
		    this.setSelectDrawBottomResId (byBean.getSelectDrawBottomResId());
		
		if(byBean.getSrcDrawRightResId()!=0&&byBean.getSrcDrawRightResId()!=-1)
		    this.setSrcDrawRightResId (byBean.getSrcDrawRightResId());
		
		if(byBean.getSelectDrawRightResId()!=0&&byBean.getSelectDrawRightResId()!=-1)
		    this.setSelectDrawRightResId (byBean.getSelectDrawRightResId());
		
		if(byBean.getBackgroudResId()!=0&&byBean.getBackgroudResId()!=-1)
		    this.setBackgroundResId (byBean.getBackgroudResId());
		
		if(byBean.getSelectBackgroudResId()!=0&&byBean.getSelectBackgroudResId()!=-1)
		    this.setSelectBackgroundResId (byBean.getSelectBackgroudResId());
		
		// Copied sizes pass through the same setters, which turn any value at or below 0 into -1.
		if(byBean.getDrawableWidth()!=0&&byBean.getDrawableWidth()!=-1)
		    this.setDrawableWidth (byBean.getDrawableWidth());
		
		if(byBean.getDrawableHeight()!=0&&byBean.getDrawableHeight()!=-1)
		    this.setDrawableHeight (byBean.getDrawableHeight());
		
		// Tints skip only 0, so a source tint of -1 (all bits set) is still copied.
		if(byBean.getSrcDTint()!=0)
		    this.setSrcDTint (byBean.getSrcDTint());
		
		if(byBean.getSelectDTint()!=0)
		    this.setSelectDTint (byBean.getSelectDTint());
		
		if(byBean.getSrcTTint()!=0)
		    this.setSrcTTint (byBean.getSrcTTint());
		
		if(byBean.getSelectTTint()!=0)
		    this.setSelectTTint (byBean.getSelectTTint());
		
			// The style is always replaced with a copy and never shared; calling byBean.getStyle
			// also gives the source a default style if it had none.
			this.setStyle(new TextStyle(byBean.getStyle()));
        
		    // custom and visible are copied unconditionally, so a source still holding the
		    // defaults false and true resets them here.
		    this.setCustom (byBean.isCustom());
		    this.setVisible (byBean.isVisible());
		return this;
	}
}
