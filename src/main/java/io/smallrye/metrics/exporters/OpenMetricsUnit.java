/*
 * Maps MicroProfile-style unit names onto two OpenMetrics base units and rescales values to match
 * them. getBaseUnitAsOpenMetricsString names the base unit: bytes for every bit and byte unit,
 * seconds for every time unit, and any other unit passed through as is. scaleToBase converts a
 * value from its input unit into that same base. Callers should pass the same unit string to both
 * so that the reported name and the number agree. An unknown unit keeps both its name and its
 * value.
 */
package io.smallrye.metrics.exporters;

import java.util.Optional;

public class OpenMetricsUnit {
    public static String getBaseUnitAsOpenMetricsString(Optional<String> optUnit) {
        // An empty Optional yields the literal "NONE", while a null Optional itself throws
        // NullPointerException here.
        if (!optUnit.isPresent()) {
            return "NONE";
        }
        String unit = optUnit.get();

        String out;
        switch (unit) {
            // The bit units have no break and fall through to the byte case, so they also report
            // "bytes"; scaleToBase divides them by 8 to match.
            case "bits":
            case "kilobits":
            case "megabits":
            case "gigabits":

            case "kibibits":
            case "mebibits":
            case "gibibits":

            case "bytes":
            case "kilobytes":
            case "megabytes":
            case "gigabytes":
                out = "bytes";
                break;
            case "nanoseconds":
            case "microseconds":
            case "milliseconds":
            case "seconds":
            case "minutes":
            case "hours":
            case "days":
                out = "seconds";
                break;
            default:
                /* forward the given unit as is */
                out = unit;
        }

        return out;
    }

    public static Double scaleToBase(String inputUnit, Double value) {
        Double out;

        // Matching is exact and case-sensitive, so "Bytes" or "ms" reaches the default and is
        // returned unscaled; a null inputUnit throws NullPointerException from the string switch.
        switch (inputUnit) {
            /* norm to bytes */
            case "bits":
                out = value / 8.0;
                break;
            case "kilobits":
                // Example: 16 kilobits becomes 16 * 1000 / 8 = 2000 bytes.
                out = value * 1_000 / 8.0;
                break;
            case "megabits":
                out = value * 1_000_000 / 8.0;
                break;
            case "gigabits":
                out = value * 1_000_000_000 / 8.0;
                break;
            case "kibibits":
                // Binary prefixes use powers of 1024, so 1 mebibit becomes 1024 * 1024 / 8 =
                // 131072 bytes.
                out = value * 1024 / 8.0;
                break;
            case "mebibits":
                out = value * 1024 * 1024 / 8.0;
                break;
            case "gibibits":
                out = value * 1024 * 1024 * 1024 / 8.0;
                break;

            case "bytes":
                out = value;
                break;

            case "kilobytes":
                out = value * 1_000;
                break;
            case "megabytes":
                out = value * 1_000_000;
                break;
            case "gigabytes":
                out = value * 1_000_000_000;
                break;

            /* norm to nano, and then to seconds */
            case "nanoseconds":
                // Each time unit is first multiplied up to nanoseconds by an ExporterUtil constant
                // and then converted once to seconds, so every time unit takes the same conversion
                // path.
                out = ExporterUtil.convertNanosTo(value, "seconds");
                break;
            case "microseconds":
                out = ExporterUtil.convertNanosTo(value * ExporterUtil.NANOS_PER_MICROSECOND, "seconds");
                break;
            case "milliseconds":
                out = ExporterUtil.convertNanosTo(value * ExporterUtil.NANOS_PER_MILLI, "seconds");
                break;
            case "seconds":
                out = ExporterUtil.convertNanosTo(value * ExporterUtil.NANOS_PER_SECOND, "seconds");
                break;
            case "minutes":
                out = ExporterUtil.convertNanosTo(value * ExporterUtil.NANOS_PER_MINUTE, "seconds");
                break;
            case "hours":
                out = ExporterUtil.convertNanosTo(value * ExporterUtil.NANOS_PER_HOUR, "seconds");
                break;
            case "days":
                out = ExporterUtil.convertNanosTo(value * ExporterUtil.NANOS_PER_DAY, "seconds");
                break;
            default:
                /* forward the given value as is */
                out = value;
        }

        return out;
    }

    private OpenMetricsUnit() {
        /* Adding a private constructor to hide the implicit public one. */
    }
}
