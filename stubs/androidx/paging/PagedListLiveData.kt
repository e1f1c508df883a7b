// A stand-in for toLiveData of paging-runtime-ktx, written from this app's calls, because
// paging-runtime-ktx is not served at a 2.x version here. It hands on to LivePagedListBuilder of
// paging-runtime 2.1.2.
package androidx.paging

import androidx.lifecycle.LiveData

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    config: PagedList.Config,
    boundaryCallback: PagedList.BoundaryCallback<Value>?
): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, config).setBoundaryCallback(boundaryCallback).build()
