package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: it merges the mapper of each module in the build,
 * and through their collectDependencies the modules they name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * The merged mapper asks each mapper in turn for a layout id, and the first one that returns a
   * binding wins.
   */
  DataBinderMapperImpl() {
    addMapper(new com.evrilia.component.DataBinderMapperImpl());
    addMapper(new com.evrilia.pecapp.DataBinderMapperImpl());
    addMapper(new com.evrilia.event.DataBinderMapperImpl());
    addMapper(new com.evrilia.mobilegraphview.DataBinderMapperImpl());
    addMapper(new com.evrilia.monitor.DataBinderMapperImpl());
    addMapper(new com.evrilia.analysis.DataBinderMapperImpl());
    addMapper(new com.evrilia.reportinfo.DataBinderMapperImpl());
    addMapper(new com.evrilia.person.DataBinderMapperImpl());
  }
}
