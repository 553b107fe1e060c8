/*
 * Holds nine ready-made Compose content lambdas for text shown by MainActivity.kt. Each is built
 * once into a static field and handed out through a getter, so every caller gets the same instance
 * on each recomposition. Each lambda draws a single Text: button labels (Save, two Cancels, Reset,
 * Reset Pairing), a reset confirmation title and warning, a field label and a heading. All nine
 * share one body shape: record source info, ask the composer whether to run, bracket the draw with
 * trace events when tracing, and otherwise skip the group. None of them captures outside state,
 * which lets them be shared as statics.
 */
package com.example.macdeck;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$MainActivityKt {
    /**
     * Single shared instance; the getters below are instance methods, so callers reach the static
     * lambdas through it.
     */
    public static final ComposableSingletons$MainActivityKt INSTANCE = new ComposableSingletons$MainActivityKt();

    /**
     * Button content with a RowScope receiver that the body never uses; it shows "Save" in bold
     * white. The key -2018700631 goes both to composableLambdaInstance and to the trace start. The
     * false argument is the tracked flag, so this lambda is created untracked.
     */
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_2018700631 = (Function3) ComposableLambdaKt.composableLambdaInstance(
            -2018700631,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ($this$TextButton, $composer, $changed) -> {
                // Records a source-position string that tooling uses to point this group at
                // MainActivity.kt; it has no effect on what is drawn.
                ComposerKt.sourceInformation($composer, "C453@24171L63:MainActivity.kt#c9acnb");
                // Runs the body unless the caller reports no change and no forcing. With $changed
                // = 0x10 the masked test is false and the force bit is 0, so the composer may
                // skip. With 0x11 the force bit is set and the body runs. With 0 the test is
                // already true.
                if ($composer.shouldExecute(($changed & 0x11) != 0x10, $changed & 1)) {
                    // Trace events are emitted only while a trace is active, and the start and end
                    // must stay paired around the Text call.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -2018700631,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$-2018700631.<anonymous> (MainActivity.kt:453)");
                    }
                    // In the last int, each bit after bit 0 stands for one parameter after the
                    // text, and a set bit means that parameter's default is used. 262142 sets bits
                    // 1 to 17, so every default applies. 262074 is that minus 4 (bit 2, color) and
                    // 64 (bit 6, weight), matching the two values passed here. The first int sets
                    // each constant argument's three-bit slot: 6 for the text, 384 for the color
                    // and 1572864 for the weight, totalling 1573254.
                    TextKt.Text_Nvy7gAk("Save", null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null,
                            FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            $composer, 1573254, 0, 262074);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipped, the composer keeps what this group produced last time instead
                    // of drawing it again.
                    $composer.skipToGroupEnd();
                }
                // Returns Unit so the Java lambda satisfies the Function3 return type.
                return Unit.INSTANCE;
            });

    /**
     * Gray "Cancel" label for a button. Only the color differs from its default, so the default
     * mask 262138 is 262142 minus 4 for bit 2. The first int 390 is 6 for the text plus 384 for
     * the color.
     */
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_1071662745 = (Function3) ComposableLambdaKt.composableLambdaInstance(
            -1071662745,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ($this$TextButton, $composer, $changed) -> {
                ComposerKt.sourceInformation($composer, "C458@24348L34:MainActivity.kt#c9acnb");
                if ($composer.shouldExecute(($changed & 0x11) != 0x10, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1071662745,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$-1071662745.<anonymous> (MainActivity.kt:458)");
                    }
                    TextKt.Text_Nvy7gAk("Cancel", null, Color.Companion.getGray_0d7_KjU(), null, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 390, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * "Cancel" label that passes every Text default, so unlike the other Cancel it is not forced
     * to gray. The mask 262142 leaves all seventeen optional parameters at their defaults.
     */
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_1923805438 = (Function3) ComposableLambdaKt.composableLambdaInstance(
            -1923805438,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ($this$TextButton, $composer, $changed) -> {
                ComposerKt.sourceInformation($composer, "C478@25078L14:MainActivity.kt#c9acnb");
                if ($composer.shouldExecute(($changed & 0x11) != 0x10, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1923805438,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$-1923805438.<anonymous> (MainActivity.kt:478)");
                    }
                    TextKt.Text_Nvy7gAk("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * Content with no receiver, so the change check masks 0x3 instead of 0x11. With $changed = 2
     * the composer may skip, while 0, 1 or 3 run the body. Shows the "Confirm Reset" title.
     */
    private static Function2<Composer, Integer, Unit> _lambda$_1989083747 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1989083747,
            false,
            (Function2<Composer, Integer, Unit>) ($composer, $changed) -> {
                ComposerKt.sourceInformation($composer, "C466@24546L21:MainActivity.kt#c9acnb");
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1989083747,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$-1989083747.<anonymous> (MainActivity.kt:466)");
                    }
                    TextKt.Text_Nvy7gAk("Confirm Reset", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, $composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * Warning that a reset breaks the current pairing and needs re-approval on the Mac. Like the
     * title, it takes only the composer and $changed and passes every Text default.
     */
    private static Function2<Composer, Integer, Unit> _lambda$_650320324 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            -650320324,
            false,
            (Function2<Composer, Integer, Unit>) ($composer, $changed) -> {
                ComposerKt.sourceInformation($composer, "C467@24592L90:MainActivity.kt#c9acnb");
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -650320324,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$-650320324.<anonymous> (MainActivity.kt:467)");
                    }
                    TextKt.Text_Nvy7gAk(
                            "This will break the current pairing and require re-approval on your Mac. Continue?",
                            null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            $composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * Shows "Reset" in the error color of the current MaterialTheme, read on each run, so it
     * follows theme changes. Only the color differs from its default, which gives the mask 262138.
     */
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_306364988 = (Function3) ComposableLambdaKt.composableLambdaInstance(
            -306364988,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ($this$TextButton, $composer, $changed) -> {
                ComposerKt.sourceInformation($composer, "C473@24907L11,473@24871L54:MainActivity.kt#c9acnb");
                if ($composer.shouldExecute(($changed & 0x11) != 0x10, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -306364988,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$-306364988.<anonymous> (MainActivity.kt:473)");
                    }
                    // getColorScheme is itself composable, so it takes the composer and
                    // MaterialTheme.$stable.
                    TextKt.Text_Nvy7gAk("Reset", null,
                            MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getError_0d7_KjU(),
                            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6,
                            0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * "Reset Pairing" label in semibold for a button. 262078 is 262142 minus 64 for the weight,
     * and 1572870 is 6 for the text plus 1572864 for the weight.
     */
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_1301376645 = (Function3) ComposableLambdaKt.composableLambdaInstance(
            -1301376645,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ($this$Button, $composer, $changed) -> {
                ComposerKt.sourceInformation($composer, "C447@23977L55:MainActivity.kt#c9acnb");
                if ($composer.shouldExecute(($changed & 0x11) != 0x10, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1301376645,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$-1301376645.<anonymous> (MainActivity.kt:447)");
                    }
                    TextKt.Text_Nvy7gAk("Reset Pairing", null, 0L, null, 0L, null,
                            FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            $composer, 1572870, 0, 262078);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * "Device Name" label with every Text default. It takes no receiver, so its skip check uses
     * the 0x3 mask.
     */
    private static Function2<Composer, Integer, Unit> lambda$534950033 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            534950033,
            false,
            (Function2<Composer, Integer, Unit>) ($composer, $changed) -> {
                ComposerKt.sourceInformation($composer, "C428@22973L19:MainActivity.kt#c9acnb");
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                534950033,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$534950033.<anonymous> (MainActivity.kt:428)");
                    }
                    TextKt.Text_Nvy7gAk("Device Name", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * "Settings" in bold white, built like the Save label with the same values 1573254 and 262074.
     */
    private static Function2<Composer, Integer, Unit> lambda$559750594 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            559750594,
            false,
            (Function2<Composer, Integer, Unit>) ($composer, $changed) -> {
                ComposerKt.sourceInformation($composer, "C422@22680L67:MainActivity.kt#c9acnb");
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                559750594,
                                $changed,
                                -1,
                                "com.example.macdeck.ComposableSingletons$MainActivityKt.lambda$559750594.<anonymous> (MainActivity.kt:422)");
                    }
                    TextKt.Text_Nvy7gAk("Settings", null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null,
                            FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            $composer, 1573254, 0, 262074);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * Each getter returns the one static instance from its field, so repeated calls hand back the
     * identical lambda object.
     */
    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_1071662745$app() {
        return _lambda$_1071662745;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_1301376645$app() {
        return _lambda$_1301376645;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_1923805438$app() {
        return _lambda$_1923805438;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1989083747$app() {
        return _lambda$_1989083747;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_2018700631$app() {
        return _lambda$_2018700631;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_306364988$app() {
        return _lambda$_306364988;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_650320324$app() {
        return _lambda$_650320324;
    }

    public final Function2<Composer, Integer, Unit> getLambda$534950033$app() {
        return lambda$534950033;
    }

    public final Function2<Composer, Integer, Unit> getLambda$559750594$app() {
        return lambda$559750594;
    }
}
