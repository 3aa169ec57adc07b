/*
 * ValueSupplier whose get calls the factory chosen by kind on every invocation, holding no cached
 * value of its own. The kind is fixed at construction, so one instance always yields the same kind
 * of value.
 */
package unnamed;

import java.util.concurrent.Executors;

import uk.garralio.mytv.legacy.data.HttpClient;
import uk.garralio.mytv.legacy.iflytek.IflytekLiveService;

public final class ProviderSupplier implements ValueSupplier {
    public final int kind;

    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // kind 0 yields HttpClient.createClient(), 1 IflytekLiveService.createMainHandler(), any
        // other value a fresh single-thread executor.
        switch (this.kind) {
            case 0:
                return HttpClient.createClient();
            case 1:
                return IflytekLiveService.createMainHandler();
            default:
                // Every call here creates a new single-thread executor whose threads come from
                // WorkerThreadFactory.
                return Executors.newSingleThreadExecutor(new WorkerThreadFactory());
        }
    }
}
