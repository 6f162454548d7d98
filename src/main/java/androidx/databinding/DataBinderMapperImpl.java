package androidx.databinding;

/**
 * The app-level mapper that the data-binding compiler writes: the app module (knockout) collects every other module's mapper.
 * They are added by name, so each module's layouts bind as soon as its mapper is in the build (README: what is left out).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.ralsato.knockout");
    addMapper("com.ralsato.common_utils");
    addMapper("com.ralsato.material");
    addMapper("com.ralsato.common_ui");
    addMapper("com.ralsato.common_base");
    addMapper("com.ralsato.album");
    addMapper("com.ralsato.account");
    addMapper("com.ralsato.public_component");
    addMapper("com.ralsato.collage");
    addMapper("com.ralsato.longpictures");
    addMapper("com.ralsato.cutout");
    addMapper("com.ralsato.graft");
    addMapper("com.ralsato.beautify");
    addMapper("com.ralsato.newidphoto");
    addMapper("com.ralsato.photoerase");
    addMapper("com.ralbenex.design");
    addMapper("com.ralbenex.editvideo");
  }
}
