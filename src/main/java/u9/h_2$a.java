package u9;

public final class h_2$a extends fb.h_2 implements eb.a_2 {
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
