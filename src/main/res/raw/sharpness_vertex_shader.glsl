// Hands the fragment shader the four direct neighbours of each point, 1/720 of the frame apart.
attribute vec4 aPosition;
attribute vec4 aTextureCoordinate;
uniform mat4 uTextureMatrix;
varying vec2 vTextureCoord;
varying vec2 leftCoord;
varying vec2 rightCoord;
varying vec2 topCoord;
varying vec2 bottomCoord;

void main() {
    gl_Position = aPosition;
    vTextureCoord = (uTextureMatrix * aTextureCoordinate).xy;
    vec2 dx = vec2(1.0 / 720.0, 0.0);
    vec2 dy = vec2(0.0, 1.0 / 720.0);
    leftCoord = vTextureCoord - dx;
    rightCoord = vTextureCoord + dx;
    topCoord = vTextureCoord - dy;
    bottomCoord = vTextureCoord + dy;
}
