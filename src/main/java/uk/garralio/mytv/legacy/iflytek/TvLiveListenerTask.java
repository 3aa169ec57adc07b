package uk.garralio.mytv.legacy.iflytek;

public final class TvLiveListenerTask implements Runnable {
	public final int taskType;
	public final IflytekLiveService service;

	public TvLiveListenerTask(IflytekLiveService iflytekLiveService, int i) {
		this.taskType = i;
		this.service = iflytekLiveService;
	}

	@Override
	public final void run() {
		// 0 runs previous channel and 1 runs open. Every other value, not only 2, runs next
		// channel.
		switch (this.taskType) {
			case 0:
				IflytekLiveService.TvLiveListener.runPrevChannel(this.service);
				break;
			case 1:
				IflytekLiveService.TvLiveListener.runOpen(this.service);
				break;
			default:
				IflytekLiveService.TvLiveListener.runNextChannel(this.service);
				break;
		}
	}
}
