/*
 * Registers the app module's generated mapper once, in the constructor, so the merged lookup can
 * find its layouts.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name: it holds the app module's mapper,
 * which brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.xxx.aecaysung.filemanager.DataBinderMapperImpl());
  }
}
