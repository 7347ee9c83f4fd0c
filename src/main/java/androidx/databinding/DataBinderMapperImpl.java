package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: it merges the mapper of each module in the build,
 * and through their collectDependencies the modules they name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evrilia.component.DataBinderMapperImpl());
    addMapper(new com.evrilia.person.DataBinderMapperImpl());
  }
}
