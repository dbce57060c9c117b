package u9;

public final class h_2$a extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final h_2$a b = new h_2$a();

    public h_2$a() {
        super(0);
    }

    /**
     * Returns a new, empty d_2 each time it is invoked.
     */
    @Override
    public Object invoke() {
        return new d_2();
    }
}
