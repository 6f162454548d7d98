package androidx.databinding;

/**
 * The app-level mapper that the data-binding compiler writes: the app module (knockout) collects every other module's mapper.
 * They are added by name, so each module's layouts bind as soon as its mapper is in the build (README: what is left out).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.ralsato.knockout.DataBinderMapperImpl");
    addMapper("com.ralsato.common_utils.DataBinderMapperImpl");
    addMapper("com.ralsato.material.DataBinderMapperImpl");
    addMapper("com.ralsato.common_ui.DataBinderMapperImpl");
    addMapper("com.ralsato.common_base.DataBinderMapperImpl");
    addMapper("com.ralsato.album.DataBinderMapperImpl");
    addMapper("com.ralsato.account.DataBinderMapperImpl");
    addMapper("com.ralsato.public_component.DataBinderMapperImpl");
    addMapper("com.ralsato.collage.DataBinderMapperImpl");
    addMapper("com.ralsato.longpictures.DataBinderMapperImpl");
    addMapper("com.ralsato.cutout.DataBinderMapperImpl");
    addMapper("com.ralsato.graft.DataBinderMapperImpl");
    addMapper("com.ralsato.beautify.DataBinderMapperImpl");
    addMapper("com.ralsato.newidphoto.DataBinderMapperImpl");
    addMapper("com.ralsato.photoerase.DataBinderMapperImpl");
    addMapper("com.ralbenex.design.DataBinderMapperImpl");
    addMapper("com.ralbenex.editvideo.DataBinderMapperImpl");
  }
}
