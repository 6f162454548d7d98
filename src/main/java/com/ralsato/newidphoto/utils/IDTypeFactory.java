/*
 * Builds IDType presets and converts between millimetres and pixels at a given dpi. Each call
 * creates new lists and new objects, so a caller may change a returned IDType, for example its
 * viewScale, without affecting later calls. Entries made with the two-argument constructor have
 * zero sizes and dpi 300.
 */
package com.ralsato.newidphoto.utils;

import com.ralsato.newidphoto.R;

import java.util.ArrayList;
import java.util.List;

public class IDTypeFactory {

    /**
     * Multiplies millimetres by dpi as ints, divides by 25.4 (millimetres per inch) and truncates.
     * For example, 25 mm at 300 dpi gives 7500 / 25.4 = 295.27, so 295; 35 mm gives 413. A large
     * millimetres × dpi product overflows int before the cast.
     */
    public static int pixelsFromMillimeters(int millimeters, int dpi) {
        return (int) (((float) (millimeters * dpi)) / 25.4f);
    }

    /**
     * Rounds up, unlike pixelsFromMillimeters. For example, 295 px at 300 dpi gives 24.98, so 25
     * mm, and 602 px gives 50.97, so 51. A dpi of 0 returns 0 instead of dividing by zero.
     */
    public static int millimetersFromPixels(int pixels, int dpi) {
        if (dpi == 0) {
            return 0;
        }
        return (int) Math.ceil((((float) pixels) * 25.4f) / ((float) dpi));
    }

    public static List<IDType> getCertificateTypes() {
        List<IDType> list = new ArrayList<>();
        list.add(new IDType(R.drawable.round_driverscard, R.string.id_tag_drives_license, 22, 32, 260, 378, 300));
        // The visa and custom-size entries carry no dimensions.
        list.add(new IDType(R.drawable.round_visa, R.string.id_tag_visa));
        list.add(new IDType(R.drawable.round_idcard, R.string.id_tag_identity_card, 26, 32, 358, 441, 350));
        list.add(new IDType(R.drawable.round_medicalcard, R.string.id_tag_medical_insurance, 26, 32, 358, 441, 300));
        list.add(new IDType(R.drawable.round_teachercard, R.string.id_tag_teacher_license, 35, 53, 150, 200, 300));
        list.add(new IDType(R.drawable.round_ssecurity, R.string.id_tag_social_security, 26, 32, 358, 441, 300));
        list.add(new IDType(R.drawable.round_tourcard, R.string.id_tag_tour_guide_card, 25, 35, 295, 413, 300));
        list.add(new IDType(R.drawable.round_customsize, R.string.id_tag_custom_size));
        return list;
    }

    public static List<IDType> getVisaTypes() {
        List<IDType> list = new ArrayList<>();
        list.add(new IDType(R.drawable.uvisa, R.string.id_tag_usa_visa, 51, 51, 602, 602, 300));
        list.add(new IDType(R.drawable.jpvisa, R.string.id_tag_japanese_visa, 45, 45, 531, 531, 300));
        list.add(new IDType(R.drawable.mvisa, R.string.id_tag_malaysia_visa, 35, 45, 413, 531, 300));
        return list;
    }

    public static IDType getCustomType() {
        return new IDType(R.drawable.customsize, R.string.id_tag_custom_size);
    }

    /**
     * Keeps the pixel sizes exact and derives millimetres by rounding up. For example, 600×800 px
     * at 300 dpi gives 51×68 mm.
     */
    public static IDType getCustomSizeType(int pixelW, int pixelH, int dpi) {
        return new IDType(R.drawable.customsize,
                R.string.id_tag_custom_size,
                millimetersFromPixels(pixelW, dpi), millimetersFromPixels(pixelH, dpi),
                pixelW, pixelH,dpi
        );
    }

    public static IDType getDefaultOneInchType(){
        return new IDType(R.drawable.inch_1,R.string.id_tag_one_inch, 25, 35, 295, 413,300);
    }

    /**
     * Keeps the millimetres exact and derives pixels by truncating. For example, 25×35 mm at 350
     * dpi gives 344×482 px.
     */
    public static IDType getOneInchType(int millimeterW, int millimeterH, int dpi) {
        int pixelW = pixelsFromMillimeters(millimeterW, dpi);
        int pixelH = pixelsFromMillimeters(millimeterH, dpi);
        return new IDType(R.drawable.inch_1,
                R.string.id_tag_one_inch,
                millimeterW, millimeterH,
                pixelW, pixelH,
                dpi
        );
    }

    public static int defaultTypeId=47;

    /**
     * Returns a new one-inch instance on each call, the same as getDefaultOneInchType.
     */
    public static IDType getDefaultIDType() {
        return getDefaultOneInchType();
    }

    /**
     * Returns the entries in display order. Several share a title id (teacher license three times)
     * and differ only in size, so titleResId alone does not identify an entry. The wedding entry
     * is landscape (53×35 mm), and the list ends with the custom-size entry, which has no
     * dimensions.
     */
    public static List<IDType> getAllTypes() {
        List<IDType> list = new ArrayList<>();
        int oneInchTitleResId = R.string.id_tag_one_inch;
        list.add(new IDType(R.drawable.inch_1, oneInchTitleResId, 25, 35, 295, 413, 300));
        int twoInchTitleResId = R.string.id_tag_two_inch;
        list.add(new IDType(R.drawable.inch_2, twoInchTitleResId, 35, 49, 413, 579, 300));
        list.add(new IDType(R.drawable.less1inch, R.string.id_tag_small_inch, 22, 32, 260, 378, 300));
        list.add(new IDType(R.drawable.morethan1inch, R.string.id_tag_big_one_inch, 33, 48, 390, 567, 300));

        list.add(new IDType(R.drawable.less1inch, R.string.id_tag_small_two_inch, 35, 45, 413, 531, 300));
        list.add(new IDType(R.drawable.morethan1inch, R.string.id_tag_big_two_inch, 35, 53, 413, 626, 300));

        list.add(new IDType(R.drawable.idcard, R.string.id_tag_identity_card, 26, 32, 358, 441, 350));
        list.add(new IDType(R.drawable.ssecurity, R.string.id_tag_social_security, 26, 32, 358, 441, 300));
        list.add(new IDType(R.drawable.driverscard, R.string.id_tag_drives_license, 22, 32, 260, 378, 300));
        list.add(new IDType(R.drawable.tourcard, R.string.id_tag_tour_guide_card, 25, 35, 150, 200, 300));
        list.add(new IDType(R.drawable.teachercard, R.string.id_tag_teacher_license, 13, 17, 150, 200, 300));
        list.add(new IDType(R.drawable.teachercard, R.string.id_tag_teacher_license, 32, 43, 384, 512, 300));
        list.add(new IDType(R.drawable.teachercard, R.string.id_tag_teacher_license, 30, 41, 360, 480, 300));
        list.add(new IDType(R.drawable.tourcard, R.string.id_tag_student_photo, 25, 35, 295, 413, 300));
        list.add(new IDType(R.drawable.personc, R.string.id_tag_chinese_proficiency_test, 33, 48, 390, 567, 300));

        list.add(new IDType(R.drawable.uvisa, R.string.id_tag_usa_visa, 51, 51, 602, 602, 300));
        list.add(new IDType(R.drawable.jpvisa, R.string.id_tag_japanese_visa, 45, 45, 531, 531, 300));
        list.add(new IDType(R.drawable.mvisa, R.string.id_tag_malaysia_visa, 26, 32, 358, 441, 300));

        list.add(new IDType(R.drawable.medicalcard, R.string.id_tag_medical_insurance, 26, 32, 358, 441, 300));
        list.add(new IDType(R.drawable.medicalcard, R.string.id_tag_pharmacist_license, 25, 35, 413, 626, 300));
        list.add(new IDType(R.drawable.medicinecard, R.string.id_tag_nurse_license, 35, 45, 413, 531, 300));
        list.add(new IDType(R.drawable.medicalcard, R.string.id_tag_doctor_license, 35, 45, 413, 531, 300));

        list.add(new IDType(R.drawable.collegecard, R.string.id_tag_college_examination, 41, 54, 480, 640, 300));
        list.add(new IDType(R.drawable.justicecard, R.string.id_tag_justice_license, 35, 53, 413, 626, 300));

        list.add(new IDType(R.drawable.wedding, R.string.id_tag_wedding_photo, 53, 35, 626, 413, 300));
        list.add(new IDType(R.drawable.customsize, R.string.id_tag_custom_size));

        return list;
    }
}
