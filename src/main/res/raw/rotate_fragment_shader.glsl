#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

// Swirl: points within half the frame of the centre turn, the nearer the more.
void main() {
    vec2 center = vec2(0.5, 0.5);
    float radius = 0.5;
    vec2 offset = vTextureCoord - center;
    float distance = length(offset);
    if (distance < radius) {
        float percent = (radius - distance) / radius;
        float theta = percent * percent * 3.0;
        float s = sin(theta);
        float c = cos(theta);
        offset = vec2(offset.x * c - offset.y * s, offset.x * s + offset.y * c);
    }
    gl_FragColor = texture2D(uTextureSampler, center + offset);
}
