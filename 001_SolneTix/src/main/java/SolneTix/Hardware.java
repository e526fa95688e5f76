/*
 * Drives the board's GPIO through wiringPi using physical pin numbers: a PWM output, two RS485
 * driver-enable lines, a buzzer and a pulled-up shutdown input. Setup must run first, because it
 * configures the pins, starts a poll of the shutdown input and sets SetupComplate. Every other
 * method except SetDigital checks that flag before touching a pin. When the shutdown input reads
 * low, the poll turns off the PWM and the buzzer, calls MeCloseImmediate(true) on the main form
 * and stops its own timer.
 */
package SolneTix;

import com.pi4j.wiringpi.Gpio;

import java.util.Timer;
import java.util.TimerTask;

public class Hardware {
    /**
     * Physical header pin numbers, matching wiringPiSetupPhys.
     */
    static int PwmPin = 42;
    static int Rs485Enb_1 = 32;
    static int Rs485Enb_2 = 7;
    static int ShutDown = 29;
    static int Buzzer = 10;
    /**
     * True while a timed buzzer pulse is running, which blocks overlapping pulses.
     */
    static boolean BuzzerActive = false;
    static boolean SetupComplate = false;

    public static void Setup() {
        try {
            Gpio.wiringPiSetupPhys();
            Gpio.pinMode(PwmPin, Gpio.PWM_OUTPUT);
            Gpio.pwmSetMode(0);
            Gpio.pwmSetClock(255000);
            // With a range of 255, writing 255 means full duty, so Setup starts the PWM output
            // fully on.
            Gpio.pwmSetRange(255);
            Gpio.pwmWrite(PwmPin, 255);

            Gpio.pinMode(Rs485Enb_1, Gpio.OUTPUT);
            Gpio.digitalWrite(Rs485Enb_1, 0);

            Gpio.pinMode(Rs485Enb_2, Gpio.OUTPUT);
            Gpio.digitalWrite(Rs485Enb_2, 0);

            Gpio.pinMode(ShutDown, Gpio.INPUT);
            Gpio.pullUpDnControl(ShutDown, Gpio.PUD_UP);
            Timer TimeBasedTimer = new Timer("HardTimer");
            Gpio.pinMode(Buzzer, Gpio.OUTPUT);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (Gpio.digitalRead(ShutDown) == 0) {
                        Gpio.pwmWrite(PwmPin, 0);
                        Gpio.digitalWrite(Buzzer, 0);
                        Main.MainForm.MeCloseImmediate(true);
                        TimeBasedTimer.cancel();
                        TimeBasedTimer.purge();
                    }
                }
            };
            // The first check comes after 1000 ms, then every 10 ms.
            TimeBasedTimer.schedule(task, 1000, 10);
            SetupComplate = true;
        } catch (Exception ex) {
            Helper.showMsgDialog(ex.getMessage());
        }
    }

    /**
     * Drives both enable lines low, which is the receive mode that Send also returns to, and
     * silences the buzzer.
     */
    public static void ShutDown() {
        if (!SetupComplate) return;
        try {
            Gpio.digitalWrite(Rs485Enb_1, 0);
            Gpio.digitalWrite(Rs485Enb_2, 0);
            Gpio.digitalWrite(Buzzer, 0);
        } catch (Exception ignored) {
        }
    }

    public static void SetPwm(int Value) {
        if (!SetupComplate) return;
        try {
            Gpio.pwmWrite(PwmPin, Value);
        } catch (Exception ignored) {
        }
    }

    /**
     * ttyS1 maps to pin 32 and ttyS2 to pin 7; other names are ignored, and errors are swallowed.
     */
    public static void SetDigital(String Port, int Value) {
        try {
            if (Port.equals("ttyS1")) Gpio.digitalWrite(Rs485Enb_1, Value);
            else if (Port.equals("ttyS2")) Gpio.digitalWrite(Rs485Enb_2, Value);
        } catch (Exception ignored) {
        }
    }

    public static void SetBuzzer(String Value) {
        if (!SetupComplate) return;
        try {
            if (Value.equals("true")) {
                Gpio.digitalWrite(Buzzer, 1);
			} else {
                Gpio.digitalWrite(Buzzer, 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sounds the buzzer for Value ms; a call made during a pulse is ignored. Each pulse has its
     * own timer, which its task cancels so the thread ends.
     */
    public static void SetBuzzerTime(int Value) {
        if (!SetupComplate) return;
        if (BuzzerActive) return;
        BuzzerActive = true;
        try {
            Gpio.digitalWrite(Buzzer, 1);
            Timer BuzzerTimer = new Timer("BuzzerTimer");
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        Gpio.digitalWrite(Buzzer, 0);
                    } catch (Exception ignored) {

                    }
                    BuzzerActive = false;
                    BuzzerTimer.cancel();
                }
            };
            BuzzerTimer.schedule(task, Value);
        } catch (Exception ignored) {

        }
    }
}
