package unnamed;

/**
 * Body of a suspend block: create binds it to a completion, invokeSuspend runs it and
 * resumeWith hands the outcome on to the completion.
 */
public abstract class SuspendLambda implements Continuation {
    public final Continuation completion;

    public SuspendLambda(Continuation completion) {
        this.completion = completion;
    }

    public abstract Continuation create(Object value, Continuation completion);

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return this.completion != null ? this.completion.getContext() : null;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        if (this.completion != null) {
            this.completion.resumeWith(outcome);
        }
    }
}
