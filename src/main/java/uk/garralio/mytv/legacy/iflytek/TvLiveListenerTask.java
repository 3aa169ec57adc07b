/*
 * A Runnable that, each time it runs, builds a new inner TvLiveListener of the given
 * IflytekLiveService and calls one of its methods, chosen by taskType.
 */
package uk.garralio.mytv.legacy.iflytek;

public final class TvLiveListenerTask implements Runnable {
	public final int taskType;
	public final IflytekLiveService service;

	public TvLiveListenerTask(IflytekLiveService service, int taskType) {
		this.taskType = taskType;
		this.service = service;
	}

	@Override
	public final void run() {
		// 0 means previous, 1 means open, and any other value means next.
		switch (this.taskType) {
			case 0:
				this.service.new TvLiveListener().onPrevChannel();
				break;
			case 1:
				this.service.new TvLiveListener().onOpen();
				break;
			default:
				this.service.new TvLiveListener().onNextChannel();
				break;
		}
	}
}
