package androidx.databinding;

/** The app-level mapper that the data-binding compiler writes: the app module (knockout) collects every other module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ralsato.knockout.DataBinderMapperImpl());
  }
}
